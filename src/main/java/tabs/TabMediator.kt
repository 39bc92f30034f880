/*
 * Wires both directions by hand: a tab click sets currentItem, and a page change flips isSelected
 * on every tab child. Only tabs present when bind runs get click listeners.
 */
package tabs

import androidx.viewpager2.widget.ViewPager2
import com.angcyo.tablayout.DslTabLayout

/**
 * Links a tab row to a pager: a tap on the i-th tab shows page i, and the shown page selects its tab.
 */
object TabMediator {
    fun bind(viewPager: ViewPager2, tabLayout: DslTabLayout) {
        for (index in 0 until tabLayout.childCount) {
            tabLayout.getChildAt(index).setOnClickListener { viewPager.currentItem = index }
        }
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                for (index in 0 until tabLayout.childCount) {
                    // Exactly one tab ends up selected: position 2 selects child 2 and clears the
                    // rest, and a position beyond the tab count clears them all.
                    tabLayout.getChildAt(index).isSelected = index == position
                }
            }
        })
    }
}
