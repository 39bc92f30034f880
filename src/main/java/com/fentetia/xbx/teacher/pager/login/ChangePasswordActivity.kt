/*
 * Lets a user set a new password for a phone account using an SMS code. bindListeners wires
 * throttled clicks, disposed at ON_DESTROY, to two flows. The first requests a code and, on
 * success, starts a 60-second countdown that locks the resend button. The second checks phone,
 * password and code locally before calling AccountRepository.changePassword. Both requests show
 * the DialogController while in flight and hide it in onFinish, and local and server errors share
 * one error TextView.
 */
package com.fentetia.xbx.teacher.pager.login

import app.account.AccountRepository
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import androidx.lifecycle.Lifecycle
import autodispose2.androidx.lifecycle.autoDispose
import binding.ActivityChangPasswordBinding
import com.fentetia.core.base.BaseVBActivity
import com.fentetia.core.network.exception.NetworkException
import com.fentetia.xbx.teacher.R
import core.CountdownTimer
import core.clicks
import app.dialog.DialogController
import app.extensions.getRealText
import app.extensions.getResString
import app.extensions.setPasswordVisible
import app.extensions.showToast
import app.extensions.throttleEvents
import app.net.ApiObserver
import app.net.BaseResponse
import user.InputValidator

/* ------------------------- Activity ------------------------- */

class ChangePasswordActivity : BaseVBActivity<ActivityChangPasswordBinding>() {

    /* ------------ 依赖 ------------- */
    private val service: AccountRepository by lazy { AccountRepository() }
    /**
     * Shown before each request and hidden again in that request's onFinish.
     */
    private val presenter by lazy { DialogController(this) }


    /* ======= 生命周期 ======= */
    override fun inflateBinding(): ActivityChangPasswordBinding {
        return ActivityChangPasswordBinding.inflate(layoutInflater)
    }

    /**
     * Starts with an empty, unselected error line.
     */
    override fun initWidgets() = clearError()

    override fun bindListeners() {
        // 返回按钮
        binding.toolbar.back.setOnClickListener { finish() }
        // 是否可见 密码
        binding.imageIsShowPassword.setOnClickListener { togglePasswordVisibility() }
        // 确认修改按钮
        val confirmClicks = binding.confirmModification.clicks().throttleEvents()
        confirmClicks.autoDispose(this, Lifecycle.Event.ON_DESTROY).subscribe { _ ->
            val phone = binding.phoneNumber.getRealText()
            val psw = binding.etPassword.getRealText()
            val code = binding.etCode.getRealText()
            doSubmitPasswordChange(phone, psw, code)
        }
        // 获取验证码
        val getCodeClicks = binding.tvGetCode.clicks().throttleEvents()
        getCodeClicks.autoDispose(this, Lifecycle.Event.ON_DESTROY).subscribe {
            val phone = binding.phoneNumber.getRealText()
            // The phone is sent without running InputValidator on it, unlike the submit path.
            requestVerifyCode(phone)
        }
    }

    /* ======= 业务 ======= */

    private fun doSubmitPasswordChange(phone: String, password: String, code: String) {
        // Cleared first so an earlier message does not linger once a later check passes.
        clearError()
        // Checks run in the order phone, password, code and stop at the first failure, so a bad
        // phone with an empty code reports only the phone.
        val phoneErr = InputValidator.validatePhone(phone)
        if (phoneErr != null) {
            showError(phoneErr)
            return
        }
        val passwordErr = InputValidator.validatePassword(password)
        if (passwordErr != null) {
            showError(passwordErr)
            return
        }
        if (TextUtils.isEmpty(code)) {
            showError(getResString(R.string.input_verify_code_please))
            return
        }
        presenter.show()
        val changeRequest = service.changePassword(phone, password, code)
        changeRequest.autoDispose(this, Lifecycle.Event.ON_DESTROY).subscribe(object : ApiObserver<BaseResponse>() {
            override fun shouldToast(e: NetworkException): Boolean {
                // The server message goes to the inline error line; true is this observer's
                // shouldToast answer for the exception.
                showError(e.msg); return true
            }

            override fun onFinish() {
                // The base handling runs first, then the loading dialog is hidden.
                super.onFinish(); presenter.hide()
            }

            override fun onNext(t: BaseResponse) {
                showToast(getString(R.string.password_modified_successfully))
                // The screen closes right after the success toast.
                finish()
            }
        })
    }

    private fun clearError() {
        binding.tvError.text = ""
        binding.tvError.isSelected = false
    }

    /** 发送验证码 */
    private fun requestVerifyCode(phone: String) {
        presenter.show()
        val smsRequest = service.sendSmsCode(phone)
        smsRequest.autoDispose(this, Lifecycle.Event.ON_DESTROY).subscribe(object : ApiObserver<BaseResponse>() {
            override fun onFinish() = presenter.hide()
            // The countdown starts only on success, so after a failed request the button is not
            // disabled.
            override fun onNext(t: BaseResponse) = startCountdown()
        })
    }


    /** 眼睛按钮：显示 / 隐藏密码 */
    private fun togglePasswordVisibility() {
        // The field counts as visible only when it uses the HideReturnsTransformationMethod
        // singleton; any other method is treated as hidden, so a tap then reveals it.
        if (binding.etPassword.transformationMethod == HideReturnsTransformationMethod.getInstance()) {
            setPasswordVisible(binding.etPassword, false)
            binding.imageIsShowPassword.setImageResource(R.mipmap.icon_password_status)
        } else {
            setPasswordVisible(binding.etPassword, true)
            binding.imageIsShowPassword.setImageResource(R.mipmap.icon_string_state)
        }
    }

    // —— 只是设置文本，仅此而已
    private fun setResendText(seconds: Int) =
        binding.tvGetCode.setText(getString(R.string.resend_code_cd, seconds))

    /* ---------------- 工具 ---------------- */

    private fun showError(str: String) {
        binding.tvError.text = getString(R.string.warring_text, str)
        // The selected state marks an error as showing, and clearError resets it.
        binding.tvError.isSelected = true
    }


    /** 开始倒计时（60 s） */
    private fun startCountdown() {
        val countdown = CountdownTimer().countdown(60)
        // For each value from the countdown, a positive one such as 42 shows the resend_code_cd
        // text with 42 and keeps the button disabled; zero or below restores the resend text and
        // enables it.
        countdown.autoDispose(this, Lifecycle.Event.ON_DESTROY).subscribe {
            if (it > 0) {
                setResendText(it)
                binding.tvGetCode.isEnabled = false
            } else {
                binding.tvGetCode.setText(getString(R.string.resend_code))
                binding.tvGetCode.isEnabled = true
            }
        }
    }

    companion object {
        /**
         * No extras are passed; the phone number is typed on this screen.
         */
        fun start(ctx: Context) = ctx.startActivity(Intent(ctx, ChangePasswordActivity::class.java))
    }
}
