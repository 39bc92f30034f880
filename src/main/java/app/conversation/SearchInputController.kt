/*
 * Builds the panel switch helper for a chat input and keeps the message list scrolled to its end
 * when the input gains focus or one of three panel triggers is clicked. A scroll listener on the
 * list records bottomOffset, the gap between the last visible item and the list's bottom edge. The
 * content scroll measurer subtracts that gap from the visible height it is given, so the content
 * moves only by the part left after the gap. Panel state changes swap the common-words label and
 * icon.
 */
package app.conversation

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.config2.ResourceIds
import app.extensions.setVisible
import app.ui.binding2.ChatPanelBinding
import com.effective.android.panel.PanelSwitchHelper
import com.effective.android.panel.interfaces.ContentScrollMeasurer
import com.effective.android.panel.interfaces.listener.OnEditFocusChangeListener
import com.effective.android.panel.interfaces.listener.OnViewClickListener

class SearchInputController(val binding: ChatPanelBinding) {

    // Space left below the last visible item of the list, subtracted from the scroll distance
    private var bottomOffset = 0

    fun createPopup(
        activity: Activity,
        recyclerView: RecyclerView
    ): PanelSwitchHelper {
        val popup = PanelSwitchHelper.Builder(activity)
            .addEditTextFocusChangeListener(object : OnEditFocusChangeListener {
                override fun onFocusChange(v: View?, hasFocus: Boolean) {
                    if (hasFocus) {
                        scrollToBottom(recyclerView)
                    }
                }
            })
            .addViewClickListener(object : OnViewClickListener {
                // The view may be null, in which case its id is null and matches no trigger.
                override fun onClickBefore(v: View?) {
                    val id = v?.id
                    if (id == ResourceIds.id.first_panel_trigger ||
                        id == ResourceIds.id.second_panel_trigger ||
                        id == ResourceIds.id.third_panel_trigger
                    ) scrollToBottom(recyclerView)
                }
            })
            .addContentScrollMeasurer(object : ContentScrollMeasurer {
                // For example, a visible height of 600 px with a 200 px gap below the last item
                // gives a scroll distance of 400 px.
                override fun getScrollDistance(visibleHeight: Int): Int {
                    return visibleHeight - bottomOffset
                }

                override fun getScrollViewId(): Int = ResourceIds.id.content_scroll_view
            })
            .addPanelChangeListener {
                // Swap the common-words label and icon as the panel state changes
                onKeyboard {
                    binding.input.tvCommonWords setVisible false
                    binding.input.imageCommonWords setVisible true
                }
                onNone {
                    binding.input.tvCommonWords setVisible false
                    binding.input.imageCommonWords setVisible true
                }
                onPanel {
                    binding.input.tvCommonWords setVisible true
                    binding.input.imageCommonWords setVisible false
                }
            }
            .build(false)

        // Each call to createPopup adds another listener to the same list.
        recyclerView.addOnScrollListener(
            object :
                androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
                override fun onScrolled(
                    recyclerView: androidx.recyclerview.widget.RecyclerView,
                    dx: Int,
                    dy: Int
                ) {
                    super.onScrolled(recyclerView, dx, dy)
                    // The offset is recorded only for linear layouts, and an empty list keeps the
                    // last value.
                    if (recyclerView.layoutManager !is LinearLayoutManager) return
                    val count = recyclerView.childCount
                    if (count > 0) {
                        val lastView = recyclerView.getChildAt(count - 1)
                        val listBottom = recyclerView.height - recyclerView.paddingBottom
                        // For a list 1000 px tall with 20 px bottom padding whose last child ends
                        // at 700 px, the offset is 280; it goes negative when the last child
                        // reaches past the padding.
                        bottomOffset = listBottom - lastView.bottom
                    }
                }
            }
        )

        return popup
    }

    /**
     * Int.MAX_VALUE asks for the largest possible scroll, which the layout manager limits to the
     * end of the content.
     */
    fun scrollToBottom(recyclerView: RecyclerView) {
        recyclerView.scrollBy(0, Int.MAX_VALUE)
    }
}
