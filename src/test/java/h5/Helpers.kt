package h5

import android.content.Intent
import backend.BackendServer
import com.fentetia.xbx.teacher.follow
import com.fentetia.xbx.teacher.launch
import com.fentetia.xbx.teacher.pager.login.LoginByPasswordActivity
import com.fentetia.xbx.teacher.pager.main.MainActivity
import com.fentetia.xbx.teacher.pager.main.SplashActivity
import org.robolectric.RuntimeEnvironment

/** Logs the seeded teacher (or another account) in from the app's start and returns the main screen. */
fun loginToMain(mobile: String = BackendServer.SEED_MOBILE): MainActivity {
    launch<SplashActivity>(Intent(RuntimeEnvironment.getApplication(), SplashActivity::class.java))
    val login = follow<LoginByPasswordActivity>()
    login.binding.etPhone.setText(mobile)
    login.binding.etPassword.setText(BackendServer.SEED_PASSWORD)
    login.binding.btnGetCode.performClick()
    return follow()
}
