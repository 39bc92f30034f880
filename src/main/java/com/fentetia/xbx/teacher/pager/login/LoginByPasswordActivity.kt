/*
 * Collects a phone number and password, checks them locally with InputValidator and then logs in
 * through AccountRepository; on success it opens MainActivity and finishes itself. The companion
 * start method passes an optional phone number as the "extra_phone" extra, which initWidgets
 * copies into the phone field. Local validation errors and server errors both go to the single
 * tvPasswordWarring text view. A loading dialog covers the request, and every subscription is
 * disposed at ON_DESTROY.
 */
package com.fentetia.xbx.teacher.pager.login

import app.account.AccountRepository
import android.content.Context
import android.content.Intent
import androidx.lifecycle.Lifecycle
import autodispose2.androidx.lifecycle.autoDispose
import com.fentetia.core.base.BaseVBActivity
import com.fentetia.core.network.exception.NetworkException
import com.fentetia.xbx.teacher.R
import com.fentetia.xbx.teacher.databinding.ActivityLoginByPasswordBinding
import com.fentetia.xbx.teacher.pager.main.MainActivity
import app.dialog.DialogController
import app.extensions.clearText
import app.extensions.getRealText
import app.extensions.throttleEvents
import app.zip.KeyboardUtils
import app.model.event.User
import app.net.ApiObserver
import core.clicks
import user.InputValidator

class LoginByPasswordActivity : BaseVBActivity<ActivityLoginByPasswordBinding>() {
    companion object {
        private const val TAG = "LoginByPasswordActivity"

        /**
         * phoneNumber may be null; fillSavedPhone then shows an empty field.
         */
        fun start(context: Context, phoneNumber: String?) {
            val i = Intent(context, LoginByPasswordActivity::class.java)
            i.putExtra("extra_phone", phoneNumber)
            context.startActivity(i)
        }
    }

    private val loadingDialog: DialogController by lazy {
        DialogController(this)
    }

    private val authService: AccountRepository by lazy {
        AccountRepository()
    }

    /**
     * A non-null result from InputValidator is the error text and null means the input passed. The
     * phone is checked before the password and the first failure returns, so only one message is
     * ever shown.
     */
    private fun login(phone: String, password: String) {
        var phoneWrong = InputValidator.validatePhone(phone)
        var paswordWrong = InputValidator.validatePassword(password)

        if (phoneWrong != null) {
            displayWarning(phoneWrong)
            return
        }
        hidePasswordWarning()

        if (paswordWrong != null) {
            displayWarning(paswordWrong)
            return
        }
        hidePasswordWarning()

        // The dialog is hidden only in onFinish below, so the observer owns its dismissal.
        loadingDialog.show()
        authService.loginByPassword(phone, password)
            .autoDispose(this, Lifecycle.Event.ON_DESTROY)
            .subscribe(object : ApiObserver<User>() {
                // Shows the server message inline and returns true for every NetworkException,
                // which tells ApiObserver a toast is wanted as well.
                override fun shouldToast(e: NetworkException): Boolean {
                    displayWarning(e.msg)
                    return true
                }

                override fun onFinish() {
                    // super.onFinish runs first so the base class's handling is kept before the
                    // dialog is hidden.
                    super.onFinish()
                    loadingDialog.hide()
                }


                override fun onNext(t: User) {
                    goToMain()
                }
            })
    }

    /**
     * The elvis fallback to an empty string covers launches without the extra.
     */
    private fun fillSavedPhone() {
        binding.etPhone.setText(intent.getStringExtra("extra_phone") ?: "")
    }

    private fun displayWarning(errorMsg: String) {
        binding.tvPasswordWarring.text = getString(R.string.warring_text, errorMsg)
    }

    private fun hidePasswordWarning() {
        binding.tvPasswordWarring.clearText()
    }

    /**
     * finish removes the login screen, so going back from the main screen does not return here.
     */
    private fun goToMain() {
        MainActivity.start(this)
        finish()
    }

    override fun inflateBinding(): ActivityLoginByPasswordBinding {
        return ActivityLoginByPasswordBinding.inflate(layoutInflater)
    }

    override fun initWidgets() {
        fillSavedPhone()
    }

    /**
     * Each click stream is throttled so rapid repeated taps don't each fire, and each is disposed
     * at ON_DESTROY so no handler outlives the activity.
     */
    override fun bindListeners() {
        binding.tvRegister.clicks().throttleEvents()
            .autoDispose(this, Lifecycle.Event.ON_DESTROY)
            .subscribe {
                RegisterActivity.start(context)
            }
        binding.btnGetCode.clicks().throttleEvents()
            .autoDispose(this, Lifecycle.Event.ON_DESTROY)
            .subscribe {
                // The field text is read when the click happens, not when the listener is bound.
                login(binding.etPhone.getRealText(), binding.etPassword.getRealText())
            }
        binding.container.clicks().throttleEvents()
            .autoDispose(this, Lifecycle.Event.ON_DESTROY)
            .subscribe {
                KeyboardUtils.hideSoftInput(binding.etPhone)
            }
        binding.cbPrivacy.clicks().throttleEvents()
            .autoDispose(this, Lifecycle.Event.ON_DESTROY)
            .subscribe {
                ChangePasswordActivity.start(this)
            }
    }
}
