/*
 * Home tab that shows the conversation list. initWidgets places the fragment built by
 * ConversationListFragment.create into R.id.container. The immersion bar is set up with keyboard
 * handling enabled, and onViewCreated marks the toolbar as the title bar.
 */
package app.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.FragmentChatBinding
import app.conversation.ConversationListFragment
import app.extensions.attachFragment
import com.gyf.immersionbar.ImmersionBar
import com.fentetia.xbx.teacher.R
import ui.fragment.ViewBindingFragment

class ChatFragment : ViewBindingFragment<FragmentChatBinding>() {

    companion object {
        /**
         * MainTabManager uses this tag to find this fragment again and to add it, so it must
         * differ from the other main tab's tag.
         */
        const val TAG = "ChatFragment"

        fun create(): ChatFragment {
            return ChatFragment()
        }
    }

    override fun setupImmersionBar() {
        ImmersionBar
            .with(this)
            .keyboardEnable(true)
            .init()
    }

    override fun initWidgets() {

        attachFragment(this, R.id.container) {
            ConversationListFragment.create()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ImmersionBar.setTitleBar(this, binding.toolbar)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentChatBinding {
        return FragmentChatBinding.inflate(inflater, container, false)
    }
}
