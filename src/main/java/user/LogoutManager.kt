package user

import android.content.Context
import app.account.AccountRepository
import app.net.ApiObserver
import app.net.BaseResponse
import com.fentetia.xbx.teacher.R
import e4.f_2
import h4.b_2
import ui.dialog.ConfirmDialog
import y2.i_2
import y2.l_2

object LogoutManager {
    /**
     * The repository is created on first use, not when the object loads.
     */
    private val lazySession by lazy { AccountRepository() }

    fun requestLogout(context: Context, lifecycle: l_2) {
        // Local logout runs only from onNext after getUserInfo responds; the response body is
        // ignored.
        lazySession.getUserInfo()
            .w7(f_2.a(b_2.i(lifecycle, i_2.b_2.ON_DESTROY)))
            .k(object : ApiObserver<BaseResponse>() {
                override fun onNext(t: BaseResponse?) = logout(context)
            })
    }

    /**
     * Nothing is requested until the positive button is pressed.
     */
    fun confirmLogout(context: Context, lifecycle: l_2) {
        ConfirmDialog.Builder(context)
            .setTitle(R.string.confirm_logout)
            .setPositiveButton(R.string.confirm) {
                requestLogout(context, lifecycle)
            }
            .setNegativeButton(R.string.cancel)
            .build().show()
    }
}
