/*
 * Robolectric tests of ConfirmDialog, built through its Builder, and of PermissionDialog, run
 * under a plain Application so no app start-up code runs. Each test initialises ToastHelper with
 * that application, builds a bare Activity to host the dialog, and reads the dialog's views by id
 * after show().
 */
package ui.dialog

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.pm.PermissionGroupInfo
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.extensions.ToastHelper
import com.fentetia.xbx.teacher.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The confirm dialog of logout, order cancel and conversation delete, and the permission dialog. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConfirmDialogTest {

    @Test
    fun confirmRunsTheActionAndASingleButtonDialogHasNoCancel() {
        ToastHelper.init(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var confirmed = false
        // No title is set, so tvTitle must be hidden.
        val dialog = ConfirmDialog.Builder(activity)
            .setMessage("确定退出登录吗？")
            .setPositiveButton("确定") { confirmed = true }
            .setNegativeButton("取消")
            .build()
        dialog.show()
        assertEquals(View.GONE, dialog.findViewById<TextView>(R.id.tvTitle).visibility)
        assertEquals("确定退出登录吗？", dialog.findViewById<TextView>(R.id.tvMessage).text.toString())
        // Pressing tvPositive must run the action and close the dialog.
        dialog.findViewById<TextView>(R.id.tvPositive).performClick()
        assertTrue(confirmed)
        assertFalse(dialog.isShowing)

        // setSinglePositiveButton(true) must hide the negative button and the line view beside it.
        val single = ConfirmDialog.Builder(activity).setTitle("提示").setMessage("m").setPositiveButton("知道了")
            .setSinglePositiveButton(true).build()
        single.show()
        assertEquals(View.GONE, single.findViewById<TextView>(R.id.tvNegative).visibility)
        assertEquals(View.GONE, single.findViewById<View>(R.id.line).visibility)
    }

    @Test
    fun permissionDialogListsEachPermissionsGroupOnce() {
        ToastHelper.init(RuntimeEnvironment.getApplication())
        val packages = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        // Each group is registered with the shadow package manager under its
        // android.permission-group name, all with the confirm string as their label.
        for (group in listOf("CAMERA", "STORAGE", "MICROPHONE")) {
            packages.addPermissionGroupInfo(PermissionGroupInfo().apply { name = "android.permission-group.$group"; labelRes = R.string.confirm })
        }
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Four permissions but three groups: the test expects both storage permissions to fall
        // under STORAGE and share one row, giving 3 rows.
        val dialog = PermissionDialog(activity, listOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO))
        dialog.show()
        assertEquals(3, dialog.findViewById<ViewGroup>(R.id.permissionsLayout).childCount)
    }
}
