/*
 * Checks the full-screen image preview. Started through its start helper, it opens at the given
 * index, and its back button finishes it. A single tap on a page finishes it as well. ToastHelper
 * is set up before each preview is built.
 */
package com.fentetia.core.image.preview

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import java.time.Duration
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

        // start() only asks the host to launch the preview. The shadow records that intent, and
        // the intent is then used for a real build of the preview.
        val intent = shadowOf(host).nextStartedActivity
        val preview = Robolectric.buildActivity(ImagePreviewActivity::class.java, intent).setup().get()
        // Index 1 of two images shows as the 1-based title "2/2".
        assertEquals("2/2", preview.findViewById<TextView>(R.id.tvTitle).text.toString())

        preview.findViewById<android.view.View>(R.id.ivBack).performClick()
        assertTrue(preview.isFinishing)
    }

    @Test
    fun aTapOnTheImageCloses() {
        ToastHelper.init(RuntimeEnvironment.getApplication())
        // The intent is built by hand with only the image list and no position extra, so the
        // preview is built from the list alone.
        val intent = android.content.Intent(RuntimeEnvironment.getApplication(), ImagePreviewActivity::class.java)
            .putParcelableArrayListExtra("extra_images", arrayListOf(ImagePreview("t1", "l1", "o1")))
        val preview = Robolectric.buildActivity(ImagePreviewActivity::class.java, intent).setup().get()
        // ViewPager2 keeps a RecyclerView as its first child, and that RecyclerView's first child
        // is the current page's view.
        val image = (preview.findViewById<ViewPager2>(R.id.viewPager).getChildAt(0) as RecyclerView).getChildAt(0)
        val now = SystemClock.uptimeMillis()
        // A DOWN and then an UP 50ms later at the same point make a tap, not a drag.
        image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        image.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10f, 10f, 0))
        // The main looper is run 500ms forward so that any work the tap posts with a delay has run
        // before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertTrue(preview.isFinishing)
    }
}
