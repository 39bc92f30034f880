/*
 * Logs the user out on the server and then locally: confirmLogout shows a confirm dialog whose
 * positive button calls requestLogout, which sends the repository's logout request and passes both
 * outcomes to the local logout in LoginGuard.
 */
package user

import android.content.Context
import app.account.AccountRepository
import app.net.ApiObserver
import app.net.BaseResponse
import com.fentetia.xbx.teacher.R
import ui.dialog.ConfirmDialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import autodispose2.AutoDispose
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider

object LogoutManager {
    /**
     * Built on first use, then shared by every request.
     */
    private val repository by lazy { AccountRepository() }

    /**
     * The subscription is disposed at ON_DESTROY of lifecycle, so a response arriving after that
     * runs neither callback and no local logout happens.
     */
    fun requestLogout(context: Context, lifecycle: LifecycleOwner) {
        // Local logout runs once the server's logout responds (the response body is ignored), and also
        // when it fails, e.g. offline.
        repository.logout()
            .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle, Lifecycle.Event.ON_DESTROY)))
            .subscribe(object : ApiObserver<BaseResponse>() {
                override fun onNext(t: BaseResponse) = logout(context)

                override fun onFinish() = logout(context)
            })
    }

    fun confirmLogout(context: Context, lifecycle: LifecycleOwner) {
        ConfirmDialog.Builder(context)
            .setTitle(R.string.confirm_logout)
            .setPositiveButton(R.string.confirm) {
                requestLogout(context, lifecycle)
            }
            .setNegativeButton(R.string.cancel)
            .build().show()
    }
}
