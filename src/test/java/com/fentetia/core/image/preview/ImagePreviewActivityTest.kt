package com.fentetia.core.image.preview

import android.app.Activity
import android.app.Application
import android.widget.TextView
import app.extensions.ToastHelper
import com.fentetia.xbx.teacher.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A chat or an evaluation opens the full-screen preview of its images at the one tapped. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ImagePreviewActivityTest {

    @Test
    fun opensAtTheTappedImageAndBackCloses() {
        ToastHelper.init(RuntimeEnvironment.getApplication())
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val images = arrayListOf(ImagePreview("t1", "l1", "o1"), ImagePreview("t2", "l2", "o2"))
        ImagePreviewActivity.start(host, images, 1)

        val intent = shadowOf(host).nextStartedActivity
        val preview = Robolectric.buildActivity(ImagePreviewActivity::class.java, intent).setup().get()
        assertEquals("2/2", preview.findViewById<TextView>(R.id.tvTitle).text.toString())

        preview.findViewById<android.view.View>(R.id.ivBack).performClick()
        assertTrue(preview.isFinishing)
    }
}
