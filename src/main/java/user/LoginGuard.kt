/*
 * Gates actions on the login flag in TokenStore: the requireLogin extensions run their block only
 * when logged in and otherwise open the password login screen, while logout clears the session,
 * opens the login screen and finishes the tracked activities.
 */
package user

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import core.ActivityTracker
import app.auth.TokenStore
import app.call.CallManager
import app.im2.ImManager
import pushcore.RouteRegistry
import com.tencent.mars.xlog.Log
import com.fentetia.xbx.teacher.pager.login.LoginByPasswordActivity

fun logout(context: Context) {
    // Makes a second call, such as one from the other callback in LogoutManager, do nothing.
    if (!TokenStore.isLoggedIn) return
    Log.d("Corvin", "用户 --> ${TokenStore.userId}，${TokenStore.username} 退出登录")
    RouteRegistry.reset()
    TokenStore.isLoggedIn = false
    TokenStore.clear()
    LoginByPasswordActivity.start(context, "")
    ActivityTracker.finishAll()
    ImManager.logout()
    CallManager.unregisterListener()
}



private fun checkLoggedIn(context: Context): Boolean {
    // Returns the flag and, as a side effect, opens the login screen when it is false.
    return TokenStore.isLoggedIn.also {
        if (!it) LoginByPasswordActivity.start(context, "")
    }
}


fun AppCompatActivity.requireLogin(block: () -> Unit) {
    if (checkLoggedIn(this)) block()
}


fun Fragment.requireLogin(block: () -> Unit) {
    if (checkLoggedIn(this.requireContext())) block()
}

fun RecyclerView.ViewHolder.requireLogin(block: () -> Unit) {
    if (checkLoggedIn(itemView.context)) block()
}
