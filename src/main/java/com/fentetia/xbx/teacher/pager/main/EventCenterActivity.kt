package com.fentetia.xbx.teacher.pager.main

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.fentetia.core.base.BaseVBActivity
import com.fentetia.xbx.teacher.R
import databinding.ActivityEventCenterBinding
import app.extensions.resString
import app.home.EventCenterFragment
import tabs.TabMediator

class EventCenterActivity : BaseVBActivity<ActivityEventCenterBinding>() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, EventCenterActivity::class.java))
        }
    }

    private var statuses: List<Int> = emptyList()

    override fun inflateBinding(): ActivityEventCenterBinding = ActivityEventCenterBinding.inflate(layoutInflater)

    override fun initWidgets() {
        binding.toolbar.tvTitle.text = resString(R.string.event_center)
        // Page order fixes each tab's argument: position 0 gets 100, positions 1 to 3 get 1, 2 and
        // 3.
        statuses = listOf(100, 1, 2, 3)
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = statuses.size
            // A new fragment each time: the adapter drops pages scrolled away and restores them itself.
            override fun createFragment(position: Int): Fragment = EventCenterFragment.newInstance(statuses[position])
        }
        TabMediator.bind(binding.viewPager, binding.tabLayout)
    }

    override fun setListeners() {
        binding.toolbar.ivBack.setOnClickListener { finish() }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 转发给当前页的 Fragment, which the adapter tags "f" + its position (the manager's list
        // holds the pages in the order they were added)
        supportFragmentManager.findFragmentByTag("f${binding.viewPager.currentItem}")?.onActivityResult(
            requestCode, resultCode, data
        )
    }
}
