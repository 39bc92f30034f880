/*
 * Renders call-record messages as a text bubble. The call action picks a status string worded from
 * our side or the other side, and the call type picks a leading icon. onCreateViewHolder builds
 * the holder and bind fills it, while bind does nothing when the content is not CallInfo.
 */
package app.chat.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding2.MessageTextBinding
import app.extensions.getDrawable
import app.extensions.getFormattedString
import app.extensions.getString
import app.im.CallInfo
import app.im.ImMessage
import message.R
import app.zip.TimeFormat

class StatusMsgDelegate(
    private val isOur: Boolean
) : MsgItemDelegate<StatusMsgViewHolder> {

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): MsgViewHolder {
        val binding = MessageTextBinding.inflate(inflater, parent, false)
        return StatusMsgViewHolder(binding, isOur)
    }

    override fun bind(holder: StatusMsgViewHolder, item: ImMessage) {
        // A message whose content isn't CallInfo leaves the holder's previously bound text and
        // icon in place.
        val state = item.content as? CallInfo ?: return
        // Actions 2, 4 and 6 share the cancel wording and 3 uses the reject wording. Action 5
        // shows callEnd formatted as a duration, and any other action gives an empty string.
        holder.binding.message.text = when (state.callAction) {
            2 ->
                if (isOur)
                    getString(R.string.call_cancel_self)
                else
                    getString(R.string.call_cancel_other)

            3 ->
                if (isOur)
                    getString(R.string.call_reject_self)
                else
                    getString(R.string.call_reject_other)

            4 ->
                if (isOur)
                    getString(R.string.call_cancel_self)
                else
                    getString(R.string.call_cancel_other)

            5 ->
                getFormattedString(R.string.call_duration, TimeFormat.formatDuration(state.callEnd))

            6 ->
                if (isOur)
                    getString(R.string.call_cancel_self)
                else
                    getString(R.string.call_cancel_other)

            else -> ""
        }
        getDrawable(
            // Call type 2 is a video call (TRTC's TYPE_VIDEO_CALL), as the rest of the app takes it.
            if (state.callType == 2) {
                if (isOur) R.mipmap.ic_call_video_self else R.mipmap.ic_call_video_other
            } else {
                if (isOur) R.mipmap.ic_call_voice_self else R.mipmap.ic_call_voice_other
            }
        ).apply {
            // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are
            // set to its intrinsic size first.
            this.setBounds(0, 0, intrinsicWidth, intrinsicHeight)
        }.also {
            holder.binding.message.setCompoundDrawables(it, null, null, null)
        }
    }
}
