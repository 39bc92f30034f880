/*
 * Shows the device detection screen: it inflates its view binding, sets the toolbar title, and
 * closes when the back button is tapped. Other screens open it through start.
 */
package com.fentetia.xbx.teacher.pager.settings

import android.content.Context
import android.content.Intent
import com.fentetia.core.base.BaseVBActivity
import com.fentetia.xbx.teacher.R
import databinding.ActivityDeviceDetectionBinding

/*
 ** 设备检测
 */
class DeviceDetectionActivity : BaseVBActivity<ActivityDeviceDetectionBinding>() {

    override fun inflateBinding(): ActivityDeviceDetectionBinding {
        return ActivityDeviceDetectionBinding.inflate(layoutInflater)
    }

    override fun initWidgets() {
        binding.toolbar.tvTitle.setText(R.string.device_detection)
    }

    override fun setListeners() {
        binding.toolbar.btnBack.setOnClickListener { finish() }
    }

    companion object {
        /**
         * Takes no arguments, so the screen gets no input from its caller.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, DeviceDetectionActivity::class.java))
        }
    }
}
