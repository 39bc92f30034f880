/*
 * Covers evaluations. A user writes one from a paid order's detail screen, passing a length rule,
 * a photo upload and a score, and the detail then shows it as evaluated. A teacher's evaluation
 * list loads ten rows at a time, shows the score label, text and reply, and opens a photo in the
 * preview. Each test resets OrdersKit to a role, seeds orders or evaluations in OrdersRoutes, then
 * starts the screen and waits on it with follow and idleUntil. context is created lazily, so it is
 * first built inside a test, after the class has started the backend.
 */
package com.fentetia.order

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.provider.MediaStore
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import backend.OrdersRoutes
import com.fentetia.core.image.preview.ImagePreviewActivity
import com.fentetia.xbx.teacher.follow
import com.fentetia.xbx.teacher.idle
import com.fentetia.xbx.teacher.idleUntil
import com.fentetia.order.OrdersKit.nextStarted
import com.fentetia.order.OrdersKit.rows
import com.fentetia.xbx.teacher.tap
import com.fentetia.xbx.teacher.texts
import com.fentetia.xbx.teacher.toastText
import com.fentetia.order.pager.EvalListActivity
import com.fentetia.order.pager.OrderDetailActivity
import com.fentetia.order.pager.WriteEvalActivity
import core.UserRole
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ui.dialog.ConfirmDialog
import java.io.File

/** Evaluations: write one from a paid order's detail, read a teacher's list. */
@RunWith(RobolectricTestRunner::class)
class EvalScreensTest {
    companion object {
        /** Before the app starts, so that its base URL is the backend stand-in. */
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            BackendServer.start()
        }
    }

    private val context by lazy { OrdersKit.host() }

    /** The device's gallery: answers ACTION_PICK with [photo]. */
    private fun pickPhoto(activity: Activity, photo: File) {
        // Takes the pick request the activity started and answers it with the photo's file URI.
        // idle then lets the activity handle the result.
        val pick = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        idle()
    }

    @Test
    fun writeEval_refusesShortText_uploadsThePhoto_andTheDetailReloadsAsEvaluated() {
        OrdersKit.reset(UserRole.USER)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Registers a gallery for image ACTION_PICK so the add cell's intent resolves to an
        // activity.
        shadowOf(context.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "gallery"; name = "Pick" } })
        val order = OrdersRoutes.addOrder("p1", OrdersKit.TEACHER_ID, "Teacher Li", OrdersRoutes.PAID)
        OrderDetailActivity.start(context, order.tradeNo)
        val detail = follow<OrderDetailActivity>()
        val header = detail.binding.itemOrderDetailHeader
        // A paid order with no evaluation shows the write label on the header's cancel button.
        idleUntil { header.btnCancel.text == "写评价" }
        header.btnCancel.performClick()
        val write = follow<WriteEvalActivity>()

        // Three characters is under the ten the toast asks for, so the commit must be refused.
        write.binding.etEval.setText("太短了")
        write.binding.btnCommit.performClick()
        idle()
        assertEquals("评价内容不能少于10个字", toastText())

        // The last cell of the photo list is the add cell.
        rows(write.binding.recyclerView).last().performClick()
        idle()
        val photo = File(context.cacheDir, "photo.png").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        pickPhoto(write, photo)
        // One photo plus the add cell.
        assertEquals(2, write.binding.recyclerView.adapter!!.itemCount)
        // Chooses the score that the server is expected to record as 4.
        write.binding.tvGeneral.performClick()
        write.binding.etEval.setText("老师讲得很清楚，孩子进步很大")
        write.binding.btnCommit.performClick()
        // Committing uploads the photo and then saves the evaluation, so the test waits until the
        // server holds it.
        idleUntil { OrdersRoutes.evals(OrdersKit.TEACHER_ID).isNotEmpty() }
        val eval = OrdersRoutes.evals(OrdersKit.TEACHER_ID).single()
        assertEquals(4, eval.score)
        assertEquals(64, BackendServer.file(eval.images.single())!!.size)
        // After a successful save a ConfirmDialog appears, and confirming it finishes the write
        // screen.
        idleUntil { (ShadowDialog.getLatestDialog() as? ConfirmDialog)?.isShowing == true }
        tap(write.window.decorView, write.getString(app.R.string.confirm))
        assertTrue(write.isFinishing)
        // The detail reloads, and its header button now offers to view the evaluation.
        idleUntil { header.btnCancel.text == "查看评价" }
    }

    @Test
    fun evalList_pagesRows_withScoreTextPhotosAndReply_aPhotoOpensThePreview() {
        OrdersKit.reset(UserRole.TEACHER)
        // Twelve evaluations. Only number 11 has score 5 and a reply, and all the others score 2.
        repeat(12) { i ->
            OrdersRoutes.addEval(OrdersRoutes.Eval(OrdersKit.TEACHER_ID, "u$i", "家长$i", null, if (i == 11) 5 else 2,
                "第${i}条评价内容，讲得很好", listOf("http://127.0.0.1/p$i.png"), null, null, System.currentTimeMillis(),
                reply = if (i == 11) "谢谢家长的认可" else null))
        }
        EvalListActivity.start(context, OrdersKit.TEACHER_ID)
        val activity = follow<EvalListActivity>()
        val list = activity.supportFragmentManager.findFragmentById(app.R.id.container)!!.requireView() as RecyclerView
        // The first page holds ten rows, with number 11 expected first.
        idleUntil { list.adapter!!.itemCount == 10 }
        val first = rows(list).first()
        // Score 5 shows the good label and the reply. The next row, scored 2, shows the bad label
        // and no reply.
        assertTrue(first.texts().containsAll(listOf("家长11", "第11条评价内容，讲得很好", "好评", "谢谢家长的认可")))
        assertTrue(rows(list)[1].texts().contains("差评"))
        assertTrue(rows(list)[1].texts().none { it.startsWith("谢谢") })
        // Scrolling to the last row loads the second page, which brings the count to 12.
        list.scrollToPosition(9)
        idleUntil { rows(list).isNotEmpty() && list.adapter!!.itemCount == 12 }

        list.scrollToPosition(0)
        val photos = rows(list).first().findViewById<RecyclerView>(app.R.id.recycler_view)
        // Tapping a photo in the first row's image list must open ImagePreviewActivity.
        rows(photos).first().performClick()
        assertEquals(ComponentName(context, ImagePreviewActivity::class.java), nextStarted()!!.component)
    }
}
