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
import org.junit.Assert.assertArrayEquals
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
        val info = follow<PersonalInfoActivity>()
        assertEquals("Personal info", info.binding.toolbar.tvTitle.text.toString())
        assertEquals("Teacher Li", info.binding.userName.text.toString())

        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "gallery"; name = "gallery.Pick" } })
        started()
        info.binding.tvAvatar.performClick()
        idle()
        val pick = shadowOf(info).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        val photo = File(app.cacheDir, "photo.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        idle()

        val crop = shadowOf(info).nextStartedActivityForResult
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode)
        val cropped = UCrop.getOutput(crop.intent)!!
        File(cropped.path!!).writeBytes(byteArrayOf(4, 5, 6, 7))
        shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK, Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cropped))
        idleUntil { BackendServer.account(BackendServer.SEED_MOBILE)!!.avatarUrl != null }
        idleUntil { tabWeb.lastLoadedUrl == "javascript:refresh()" }

        val saved = BackendServer.account(BackendServer.SEED_MOBILE)!!.avatarUrl!!
        assertEquals(saved, TokenStore.avatar)
        assertArrayEquals(byteArrayOf(4, 5, 6, 7), BackendServer.file(saved))
    }

    @Test
    fun settings_versionRow_upgradeCheck_about_uploadLogs_andDeviceDetection() {
        loginToMain()
        val settings = launch<SettingsActivity>(Intent(app, SettingsActivity::class.java))
        assertTrue(settings.binding.tvVersion.text.toString().endsWith("（v1.0.0）"))

        settings.binding.tvAppUpgrade.performClick()
        idle()
        assertEquals("This is the latest version", toastText())

        started()
        settings.binding.tvAboutUs.performClick()
        val about = started().single()
        assertEquals(H5CallActivity::class.java.name, about.component!!.className)
        assertEquals(H5Urls.userAboutUrl, about.getStringExtra("extra_url"))

        val logDir = app.getExternalFilesDir("log")!!
        File(logDir, "teacher_20261215.xlog").writeText("log line")
        settings.binding.flUploadLog.performClick()
        idle()
        tap(settings, app.getString(R.string.confirm))
        idleUntil { toastText() == "Thanks for your report" }

        val detection = launch<DeviceDetectionActivity>(Intent(app, DeviceDetectionActivity::class.java))
        assertEquals("Device check", detection.binding.toolbar.tvTitle.text.toString())
    }
}
