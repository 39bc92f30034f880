/*
 * Keeps the chat and personal tabs in a fixed order and switches between them with hide/show
 * transactions in R.id.containerMain. init must run before selectTab, because selectTab indexes
 * the list that init fills. init reuses fragments the FragmentManager still holds under each tab
 * tag. The selected tag is saved to and restored from the Bundle key LAST_MAIN_TAB.
 */
package app.home

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.tencent.mars.xlog.Log
import com.fentetia.xbx.teacher.R

class MainTabManager {

    
    private val tabs = mutableListOf<Fragment>()

    
    private var currentFragment: Fragment? = null

    private var currentTag: String? = null

    fun init(
        fm: FragmentManager,
        savedInstanceState: Bundle?
    ) {

        tabs.clear()

        val chatFragmentOld = fm.findFragmentByTag(ChatFragment.TAG)
        val chatFragment = chatFragmentOld ?: ChatFragment.create()

        val personalFragmentOld = fm.findFragmentByTag(PersonalFragment.TAG)
        val personalFragment = personalFragmentOld ?: PersonalFragment.newInstance()

        tabs.add(chatFragment)
        tabs.add(personalFragment)

        Log.d("MainTabs", "当前内存中有几个：${fm.fragments.size}")
        Log.d("MainTabs", "bundle --> ${savedInstanceState?.toString()}")

        savedInstanceState?.getString("LAST_MAIN_TAB")?.let {
            Log.i("MainTabs", "恢复的 TAG --> $it")
            restoreTab(fm, it)
        }
    }

    private fun restoreTab(fm: FragmentManager, tag: String) {
        // Treating the restored fragment as current lets switchTab return early instead of adding
        // it a second time.
        this.currentFragment = fm.findFragmentByTag(tag)
        this.selectTab(fm, tag)
    }

    fun selectTab(fm: FragmentManager, tag: String) {
        when (tag) {
            // Any tag other than ChatFragment.TAG selects the personal tab.
            ChatFragment.TAG -> switchTab(fm, tabs[0], tag)
            else -> switchTab(fm, tabs[1], tag)
        }
    }

    private fun switchTab(fm: FragmentManager, fragment: Fragment, tag: String) {

        currentTag = tag

        // currentTag is updated even when the tab is already showing, so saveState records the
        // latest request.
        if (currentFragment == fragment) return

        val transaction = fm.beginTransaction()
        currentFragment?.let {
            when {
                it.isAdded -> transaction.hide(it)
                else -> transaction.remove(it)
            }
        }

        when {
            fragment.isAdded -> transaction.show(fragment)
            fragment.isDetached -> transaction.attach(fragment)
            else -> transaction.add(R.id.containerMain, fragment, tag)
        }

        currentFragment = fragment
        transaction.commit()
    }

    fun saveState(outState: Bundle?) {
        outState?.putString("LAST_MAIN_TAB", currentTag)
    }

}
