/*
 * Shared steps for the h5 tests: logging in from the splash screen and making a share target
 * resolvable.
 */
package h5

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import backend.BackendServer
import com.fentetia.xbx.teacher.follow
import com.fentetia.xbx.teacher.launch
import com.fentetia.xbx.teacher.pager.login.LoginByPasswordActivity
import com.fentetia.xbx.teacher.pager.main.MainActivity
import com.fentetia.xbx.teacher.pager.main.SplashActivity
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Logs the seeded teacher (or another account) in from the app's start and returns the main screen. */
fun loginToMain(mobile: String = BackendServer.SEED_MOBILE): MainActivity {
    // The tests' setUp stores privacy agreement first, so the splash goes straight to login
    // without showing a dialog.
    launch<SplashActivity>(Intent(RuntimeEnvironment.getApplication(), SplashActivity::class.java))
    val login = follow<LoginByPasswordActivity>()
    login.binding.etPhone.setText(mobile)
    login.binding.etPassword.setText(BackendServer.SEED_PASSWORD)
    // This button submits the phone number and the seeded password, and follow then returns the
    // main screen that the login starts.
    login.binding.btnGetCode.performClick()
    return follow()
}

/** Installs an app that takes shared text (a share platform's app, e.g. QQ's com.tencent.mobileqq). */
fun installApp(pkg: String) {
    // Registering an activity for plain-text ACTION_SEND limited to this package makes the package
    // manager resolve the share intent to it.
    val info = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = pkg; name = "$pkg.Share" } }
    shadowOf(RuntimeEnvironment.getApplication().packageManager)
        .addResolveInfoForIntent(Intent(Intent.ACTION_SEND).setPackage(pkg).setType("text/plain"), info)
}
