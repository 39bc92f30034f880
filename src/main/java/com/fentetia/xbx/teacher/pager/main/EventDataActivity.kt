/*
 * Hosts one EventDetailFragment under a shared toolbar layout for a single event center item.
 * Callers go through start, which stores the id under "event_center_id"; initWidgets reads it
 * back, passing an empty string when the extra is absent, and the toolbar's back icon finishes the
 * activity.
 */
package com.fentetia.xbx.teacher.pager.main

import android.content.Context
import android.content.Intent
import com.fentetia.core.base.BaseVBActivity
import com.fentetia.xbx.teacher.R
import app.ui.binding3.FrameToolbarBinding
import app.extensions.replaceFragment
import app.extensions.resString
import app.home.EventDetailFragment

class EventDataActivity : BaseVBActivity<FrameToolbarBinding>() {

    companion object {
        /**
         * The key written here must match the one read in initWidgets, or the fragment receives an
         * empty id.
         */
        fun start(context: Context, eventCenterId: String) {
            val intent = Intent(context, EventDataActivity::class.java)
            intent.putExtra("event_center_id", eventCenterId)
            context.startActivity(intent)
        }
    }

    override fun inflateBinding(): FrameToolbarBinding = FrameToolbarBinding.inflate(layoutInflater)

    override fun initWidgets() {
        replaceFragment(this, R.id.container) {
            EventDetailFragment.newInstance(intent.getStringExtra("event_center_id") ?: "")
        }
        binding.toolbar.tvTitle.text = resString(R.string.event_center_data)
    }

    override fun setListeners() {
        binding.toolbar.ivBack.setOnClickListener { finish() }
    }
}
