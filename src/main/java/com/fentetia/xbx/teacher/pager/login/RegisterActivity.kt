/*
 * Registers an account from a name, a phone number, a password and an SMS code, then signs in with
 * the same phone and password and opens MainActivity. The get-code button validates the phone,
 * requests an SMS code and, on success, runs a 60-step countdown that keeps the button disabled.
 * register validates every field in a fixed order before calling AccountRepository.register, and
 * its observer chains into signIn. The two requests share one loading dialog, coordinated by the
 * signingIn flag, and every Rx subscription is disposed at ON_DESTROY.
 */
package com.fentetia.xbx.teacher.pager.login

import app.account.AccountRepository
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.lifecycle.Lifecycle
import autodispose2.androidx.lifecycle.autoDispose
import com.fentetia.core.base.BaseVBActivity
import com.fentetia.core.network.exception.NetworkException
import com.fentetia.xbx.teacher.R
import com.fentetia.xbx.teacher.databinding.ActivityRegisterBinding
import com.fentetia.xbx.teacher.pager.main.MainActivity
import app.dialog.DialogController
import app.extensions.getRealText
import app.extensions.getResString
import app.extensions.setPasswordVisible
import app.extensions.showToast
import app.model.event.User
import app.net.ApiObserver
import app.net.BaseResponse
import core.CountdownTimer
import user.InputValidator

class RegisterActivity : BaseVBActivity<ActivityRegisterBinding>() {
    /**
     * One dialog instance is shared by the SMS, register and sign-in requests, so their show and
     * hide calls act on the same view.
     */
    private val loadingDialog: DialogController by lazy {
        DialogController(this)
    }
    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, RegisterActivity::class.java))
        }
    }

    override fun inflateBinding(): ActivityRegisterBinding {
        return ActivityRegisterBinding.inflate(layoutInflater)
    }

    private val authService: AccountRepository by lazy {
        AccountRepository()
    }

    override fun initWidgets() {
        binding.welcome.welcomeTitle.text = getResString(R.string.register_welcome)
    }

    override fun bindListeners() {
        binding.btRegister.setOnClickListener {
            register(
                binding.tvName.getRealText(),
                binding.phoneNumber.getRealText(),
                binding.etPassword.getRealText(),
                binding.etCode.getRealText()
            )
        }
        // isSelected holds the toggle state. Starting unselected, the first tap passes true to
        // make the password visible and then marks the icon selected; the next tap passes false
        // and clears it.
        binding.ivShowPassword.setOnClickListener {
            binding.etPassword.setPasswordVisible(!binding.ivShowPassword.isSelected)
            binding.ivShowPassword.isSelected = !binding.ivShowPassword.isSelected
        }
        binding.tvGetCode.setOnClickListener {
            submitPhone()
        }
        binding.backToLogin.setOnClickListener {
            finish()
        }
    }

    /**
     * Old warnings are cleared first, and an invalid phone returns before any network call or
     * dialog.
     */
    private fun submitPhone() {
        clearWarnings()

        var phoneNumber = binding.phoneNumber.getRealText()
        if (!isPhoneValid(phoneNumber)) {
            return
        }

        loadingDialog.show()
        authService.sendSmsCode(phoneNumber)
            .autoDispose(this, Lifecycle.Event.ON_DESTROY)
            .subscribe(object : ApiObserver<BaseResponse>() {
                override fun onFinish() {
                    loadingDialog.hide()
                }

                // The countdown starts only after a successful send, so after a failed send the
                // button can be tapped again at once.
                override fun onNext(t: BaseResponse) {
                    startCountdown()
                }
            })
    }

    /**
     * Besides returning the result, this shows the error message as a side effect.
     */
    private fun isPhoneValid(mobile: String): Boolean {
        val errorMessage = InputValidator.validatePhone(mobile)
        if (errorMessage != null) {
            showPhoneError(errorMessage)
            return false
        }
        return true
    }

    private fun clearWarnings() {
        binding.tvWarringName.text = ""
        binding.tvWarring.text = ""
    }

    /**
     * The error is shown twice, as a toast and inline in tvWarring. Password, code and server
     * errors reuse this method as well.
     */
    private fun showPhoneError (errorMsg: String) {
        showToast (errorMsg)
        binding.tvWarring.text = getString(R.string.warring_text, errorMsg)
    }

    private fun showNameError (errorMsg: String) {
        showToast (errorMsg)
        binding.tvWarringName.text = getString(R.string.warring_text, errorMsg)
    }

    /**
     * Each call creates its own CountdownTimer. For every emitted value above zero, for example
     * 60, the button shows the remaining count and stays disabled. A value of zero or below
     * restores the resend text and enables the button again.
     */
    private fun startCountdown() {
        val countdown = CountdownTimer()
        countdown.countdown(60)
            .autoDispose(this, Lifecycle.Event.ON_DESTROY)
            .subscribe { integer ->
                if (integer > 0) {
                    showCountdown(integer)
                    binding.tvGetCode.isEnabled = false
                } else {
                    binding.tvGetCode.text = getString(R.string.resend_code)
                    binding.tvGetCode.isEnabled = true
                }
            }
    }

    private fun showCountdown(time: Int) {
        binding.tvGetCode.text = getString(R.string.resend_code_cd, time)
    }



    /**
     * The checks run in this order: the name must be non-empty, then the phone and the password go
     * through InputValidator, then the code must be non-empty. The first failure returns. Only the
     * name error goes to tvWarringName; every other error goes to tvWarring.
     */
    fun register(name: String, phone: String, password: String, code: String) {
        clearWarnings()
        if (TextUtils.isEmpty(name)) {
            showNameError(getResString(R.string.please_enter_your_name))
            return
        }
        var phoneWrong = InputValidator.validatePhone(phone)

        if (phoneWrong != null) {
            showPhoneError(phoneWrong)
            return
        }

        var paswordWrong = InputValidator.validatePassword(password)

        if (paswordWrong != null) {
            showPhoneError(paswordWrong)
            return
        }
        if (TextUtils.isEmpty(code)) {
            showPhoneError(getResString(R.string.input_verify_code_please))
            return
        }
        // The dialog shown here stays visible through the chained login when registration
        // succeeds.
        loadingDialog.show()
        authService.register(name, phone, password, code)
            .autoDispose(this, Lifecycle.Event.ON_DESTROY)
            .subscribe(object : ApiObserver<BaseResponse>() {
                // Set once the login has started: its own observer hides the dialog then.
                private var signingIn = false

                override fun shouldToast(e: NetworkException): Boolean {
                    showPhoneError(e.msg)
                    return true
                }

                // When signingIn is set the dialog stays up, and signIn's observer hides it after
                // the login finishes.
                override fun onFinish() {
                    if (!signingIn) loadingDialog.hide()
                }


                // The BaseResponse content is not inspected; any onNext leads to signing in with
                // the phone and password just submitted.
                override fun onNext(t: BaseResponse) {
                    signingIn = true
                    signIn(phone, password)
                }
            })
    }

    private fun signIn(phone: String, password: String) {
        loadingDialog.show()
        authService.loginByPassword(phone, password)
            .autoDispose(this, Lifecycle.Event.ON_DESTROY)
            .subscribe(object : ApiObserver<User>() {
                override fun shouldToast(e: NetworkException): Boolean {
                    showPhoneError(e.msg)
                    return true
                }

                // This hide also ends the dialog that was left open from the register request.
                override fun onFinish() {
                    loadingDialog.hide()
                }

                override fun onNext(t: User) {
                    openMain()
                }
            })

    }

    private fun openMain() {
        MainActivity.start(this@RegisterActivity)
    }
}
