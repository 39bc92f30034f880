/*
 * Follows the personal info and settings screens from a logged-in session. It changes the avatar
 * through a gallery pick, a crop and an upload until the personal tab reloads, and it walks the
 * settings rows for version, upgrade check, about page, log upload and device check. Every test
 * starts the shared backend once, resets it, stores privacy agreement and clears any published
 * upgrade with Beta.publish(null), so the first upgrade check finds nothing new. The avatar test
 * watches state spread over the backend account, TokenStore and the tab's WebView, and waits on
 * each in turn.
 */
package h5

import com.fentetia.xbx.teacher.idle
import com.fentetia.xbx.teacher.idleUntil
import com.fentetia.xbx.teacher.started
import com.fentetia.xbx.teacher.follow
import com.fentetia.xbx.teacher.launch
import com.fentetia.xbx.teacher.closeAll
import com.fentetia.xbx.teacher.tap
import com.fentetia.xbx.teacher.toastText
import com.fentetia.xbx.teacher.R

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.provider.MediaStore
import android.webkit.WebView
import app.auth.TokenStore
import app.pay2.PayWebFragment
import app.ui.titlebar.H5Urls
import app.ui.titlebar.JsBridge
import backend.BackendServer
import com.fentetia.xbx.teacher.pager.h5.H5CallActivity
import com.fentetia.xbx.teacher.pager.settings.DeviceDetectionActivity
import com.fentetia.xbx.teacher.pager.settings.SettingsActivity
import com.fentetia.xbx.teacher.pager.user.PersonalInfoActivity
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropActivity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.tencent.bugly.beta.Beta
import com.tencent.bugly.beta.UpgradeInfo
import com.fentetia.xbx.teacher.texts
import android.app.DownloadManager
import android.os.Environment
import org.junit.Assert.assertFalse
import org.robolectric.shadows.ShadowDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import privacy.PrivacyStore
import java.io.File

/** Personal info (change the avatar) and Settings' rows, from the personal tab's page. */
@RunWith(RobolectricTestRunner::class)
class PersonalSettingsTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            BackendServer.start()
        }
    }

    @After
    fun tearDown() = closeAll()

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        BackendServer.reset()
        PrivacyStore.setAgreed(true)
        Beta.publish(null)
    }

    @Test
    fun personalInfo_changeAvatar_picksCropsUploadsSaves_andThePersonalTabReloads() {
        val main = loginToMain()
        main.binding.tvUser.performClick()
        idle()
        val tab = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<PayWebFragment>().single()
        val tabWeb = shadowOf(tab.binding.webView.view as WebView)
        (tabWeb.getJavascriptInterface("client") as JsBridge).toPersonalInfoUI()
        // The bridge call from the tab opens the personal info screen, which shows the seeded
        // teacher's name.
        val info = follow<PersonalInfoActivity>()
        assertEquals("Personal info", info.binding.toolbar.tvTitle.text.toString())
        assertEquals("Teacher Li", info.binding.userName.text.toString())

        // Storage permissions are granted up front, so tapping the avatar goes straight to the
        // gallery pick.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // A gallery activity must resolve the pick intent, or there would be nothing to start.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "gallery"; name = "gallery.Pick" } })
        started()
        info.binding.tvAvatar.performClick()
        idle()
        val pick = shadowOf(info).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        val photo = File(app.cacheDir, "photo.jpg")
        // Writes an 800 by 600 JPEG into the cache and returns its file URI as the gallery's pick
        // result.
        photo.outputStream().use { Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        idle()

        // The crop screen cuts the square and hands its file back.
        val crop = shadowOf(info).nextStartedActivityForResult
        // After the pick, the screen starts UCrop for a result with UCrop's request code.
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode)
        val cropScreen = shadowOf(launch<UCropActivity>(crop.intent))
        // Running UCropActivity on the same intent produces the cropped file, and its result code
        // and intent are fed back to the personal info screen.
        shadowOf(info).receiveResult(crop.intent, cropScreen.resultCode, cropScreen.resultIntent)
        // The upload is asynchronous, so the test waits until the backend account has an avatar
        // URL and then until the tab runs its refresh call.
        idleUntil { BackendServer.account(BackendServer.SEED_MOBILE)!!.avatarUrl != null }
        idleUntil { tabWeb.lastLoadedUrl == "javascript:refresh()" }

        val saved = BackendServer.account(BackendServer.SEED_MOBILE)!!.avatarUrl!!
        assertEquals(saved, TokenStore.avatar)
        val avatar = BackendServer.file(saved)!!
        val size = BitmapFactory.decodeByteArray(avatar, 0, avatar.size)
        // The 800 by 600 picture comes back from the server as a 500 by 500 square.
        assertEquals(500 to 500, size.width to size.height)
    }

    @Test
    fun settings_versionRow_upgradeCheck_about_uploadLogs_andDeviceDetection() {
        loginToMain()
        val settings = launch<SettingsActivity>(Intent(app, SettingsActivity::class.java))
        // With no upgrade published, the version row shows the installed version in full-width
        // brackets.
        assertTrue(settings.binding.tvVersion.text.toString().endsWith("（v1.0.0）"))

        settings.binding.tvAppUpgrade.performClick()
        idle()
        assertEquals("This is the latest version", toastText())

        // A release published on the Bugly console: the row offers it and a tap shows Bugly's dialog.
        Beta.publish(UpgradeInfo("Version 1.1", "Faster chat", "1.1.0", 110, "http://127.0.0.1/teacher-1.1.0.apk", 2_000_000, 1, 1_765_800_000_000))
        // A newly launched settings screen reads the published upgrade and shows the new-update
        // text in the row instead.
        val offered = launch<SettingsActivity>(Intent(app, SettingsActivity::class.java))
        assertTrue(offered.binding.tvVersion.text.toString().endsWith("（" + app.getString(R.string.a_new_update) + "）"))
        offered.binding.tvAppUpgrade.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // The dialog lists the title, a line with version, size and release time, the notes, then
        // Later and Update; 2,000,000 bytes is expected to show as 2.0 MB.
        assertEquals(listOf("Version 1.1", "Version: 1.1.0\nSize: 2.0 MB\nDate: 2025-12-15", "Faster chat", "Later", "Update"),
            dialog.window!!.decorView.texts())
        tap(offered, "Later")
        assertFalse(dialog.isShowing)
        offered.binding.tvAppUpgrade.performClick()
        // Update closes the dialog and queues a DownloadManager request for the APK URL, saved in
        // the public Downloads folder under the URL's file name.
        tap(offered, "Update")
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        val download = shadowOf(app.getSystemService(DownloadManager::class.java)).getRequest(0)
        assertEquals(Uri.parse("http://127.0.0.1/teacher-1.1.0.apk"), shadowOf(download).uri)
        assertEquals(Uri.fromFile(File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "teacher-1.1.0.apk")),
            shadowOf(download).destination)

        // Drains earlier starts, so single() sees only the about screen.
        started()
        settings.binding.tvAboutUs.performClick()
        val about = started().single()
        assertEquals(H5CallActivity::class.java.name, about.component!!.className)
        assertEquals(H5Urls.userAboutUrl, about.getStringExtra("extra_url"))

        val logDir = app.getExternalFilesDir("log")!!
        // A log file must exist in the external log folder for the upload to have something to
        // send.
        File(logDir, "teacher_20261215.xlog").writeText("log line")
        settings.binding.flUploadLog.performClick()
        idle()
        // The upload asks for confirmation first, and the thanks toast arrives only after the
        // asynchronous upload finishes.
        tap(settings, app.getString(R.string.confirm))
        idleUntil { toastText() == "Thanks for your report" }

        // The device check screen is only checked for opening with its title.
        val detection = launch<DeviceDetectionActivity>(Intent(app, DeviceDetectionActivity::class.java))
        assertEquals("Device check", detection.binding.toolbar.tvTitle.text.toString())
    }
}
