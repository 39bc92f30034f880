/*
 * Lists the user's orders in tabbed pages, one page per pay status value. initWidgets attaches a
 * FragmentStateAdapter built from the status list, then TabMediator links the pager to the tab
 * layout once the adapter is in place.
 */
package com.fentetia.order.pager

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.fentetia.core.base.BaseVBActivity
import app.ui.binding3.TabPagerBinding
import app.order.list.OrderListFragment
import res.R
import tabs.TabMediator

class OrderActivity : BaseVBActivity<TabPagerBinding>() {
    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, OrderActivity::class.java))
        }
    }

    override fun inflateBinding() = TabPagerBinding.inflate(layoutInflater)

    override fun initWidgets() {
        binding.toolbar.tvTitle.setText(R.string.my_orders)
        // The order of these values fixes the page order: position 0 gets 100 and position 3 gets
        // -2. getItemCount follows the list size, so adding a value adds a page.
        val payStatuses = listOf(100, 0, 1, -2)
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int {
                return payStatuses.size
            }

            // A new fragment each time: the adapter drops pages scrolled away and restores them itself.
            override fun createFragment(position: Int): Fragment {
                return OrderListFragment.newInstance(payStatuses[position])
            }
        }
        TabMediator.bind(binding.viewPager, binding.tabLayout)
    }

    override fun bindListeners() {
        binding.toolbar.ivBack.setOnClickListener { finish() }
    }
}
