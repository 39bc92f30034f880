/*
 * Screen for adding a new common-words entry or editing an existing one; the mode depends on
 * whether an AddCommonWordsParameter arrives in the launch intent. initWidgets reads that extra
 * into parameter and, in edit mode, pre-fills the title, the text and the counter. setupListeners
 * wires the back button, the save button and live character counting. On save, non-empty text goes
 * to CommonWordsRepository's add or update call behind a dialog. A successful response clears the
 * cache, fires a refresh event and finishes the screen with RESULT_OK.
 */
package com.fentetia.im.pager

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import androidx.lifecycle.Lifecycle
import app.cache.CacheManager
import app.config2.ResourceIds
import app.dialog.DialogController
import app.extensions.getFormattedString
import app.extensions.getString
import app.extensions.realText
import app.extensions.setVisible
import app.extensions.showToast
import app.net.ApiObserver
import app.net.BaseResponse
import app.service.CommonWordsRepository
import app.text.TextWatcherAdapter
import app.ui.binding2.FragmentEditBinding
import com.fentetia.core.base.BaseVBActivity
import com.fentetia.im.data.bean.AddCommonWordsParameter
import autodispose2.AutoDispose
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider
import event.CommonWordsEvent
import io.reactivex.rxjava3.core.Observable

class AddCommonWordsActivity : BaseVBActivity<FragmentEditBinding>() {

    companion object {
        private const val EXTRA_KEY_ADD_COMMON_WORDS_PARAMETER = "extra_add_common_words_parameter"
        const val REQUEST_CODE_ADD = 0x0200

        /**
         * Opens add mode, since no parameter extra is put, and the caller gets RESULT_OK with
         * REQUEST_CODE_ADD after a successful save.
         */
        fun startForResult(activity: Activity) {
            activity.startActivityForResult(
                Intent(activity, AddCommonWordsActivity::class.java),
                REQUEST_CODE_ADD)
        }

        /**
         * Passing null for commonWords also opens add mode; because this uses startActivity, the
         * result set on success reaches no caller.
         */
        fun start(
            context: Context,
            commonWords: AddCommonWordsParameter?,
        ) {
            val intent = Intent(context, AddCommonWordsActivity::class.java)
            intent.putExtra(EXTRA_KEY_ADD_COMMON_WORDS_PARAMETER, commonWords)
            context.startActivity(intent)
        }
    }

    override fun inflateBinding() = FragmentEditBinding.inflate(layoutInflater)


    private val presenter: DialogController by lazy { DialogController(this) }
    private val repository: CommonWordsRepository by lazy { CommonWordsRepository() }
    private var parameter: AddCommonWordsParameter? = null

    override fun initWidgets() {
        // This is null when the screen is launched through startForResult or with a null
        // parameter, and null selects add mode for the whole screen.
        parameter = intent.getParcelableExtra(EXTRA_KEY_ADD_COMMON_WORDS_PARAMETER)

        binding.toolbar.tvRight.text = ResourceIds.StringIds.save.getString()
        binding.toolbar.tvRight.setVisible(true)
        binding.toolbar.tvTitle.text = ResourceIds.StringIds.addCommonWords.getString()

        if (parameter != null) {
            // The !! is needed because parameter is a mutable property, so the null check above
            // does not smart-cast it; an entry with null text is shown as empty with a count of 0.
            val content = parameter!!.commonWords
            binding.toolbar.tvTitle.text = ResourceIds.StringIds.editCommonWords.getString()
            binding.edCommon.setText(content ?: "")
            updateCommonWordsCount(content ?: "")
        }
    }

    override fun setupListeners() {
        binding.toolbar.ivBack.setOnClickListener {
            finish()
        }

        binding.toolbar.tvRight.setOnClickListener {
            saveCommonWords(binding.edCommon.realText)
        }

        binding.edCommon.addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(editable: Editable) {
                updateCommonWordsCount(editable.toString())
            }
        })
    }

    private fun saveCommonWords(commonWordsStr: String) {

        // Empty input stops here with a toast before the dialog is shown, so no hide call is
        // needed on this path.
        if (TextUtils.isEmpty(commonWordsStr)) {
            ResourceIds.StringIds.commonWordsEmpty.getString().showToast()
            return
        }

        presenter.show()

        // In add mode the text goes to addCommonWords. In edit mode it goes to
        // updateCommonWords with the parameter's id, which may itself be null.
        val observable: Observable<BaseResponse> = if (parameter == null) {
            repository.addCommonWords(commonWordsStr)
        } else {
            repository.updateCommonWords(commonWordsStr, parameter?.id)
        }

        // Binding to ON_DESTROY disposes the request when the activity is destroyed, so the
        // callbacks below do not run on a destroyed screen.
        observable
            .to(
                AutoDispose.autoDisposable(
                    AndroidLifecycleScopeProvider.from(
                        this,
                        Lifecycle.Event.ON_DESTROY))
            )
            .subscribe(object : ApiObserver<BaseResponse>() {
                // Hides the dialog opened by presenter.show() above.
                override fun onFinish() {
                    presenter.hide()
                }

                override fun onNext(baseResponse: BaseResponse) {
                    baseResponse.msg.showToast()
                    // Clears CacheManager so stale cached data is not reused, then fires
                    // CommonWordsEvent so its listeners can refresh.
                    CacheManager.instance.clear()
                    CommonWordsEvent.refresh()
                    // Hands back the launch intent as result data; in add mode it carries no
                    // extras.
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            })
    }

    @SuppressLint("SetTextI18n")
    private fun updateCommonWordsCount(str: String) {
        // Both branches give the same text for empty input; for example, "hello" shows a count of
        // 5, and because length counts UTF-16 units, one emoji can count as 2.
        if (!TextUtils.isEmpty(str)) {
            binding.tvEval.text = ResourceIds.StringIds.commonWordsCount.getFormattedString("${str.length}")
        } else {
            binding.tvEval.text = ResourceIds.StringIds.commonWordsCount.getFormattedString("0")
        }
    }
}
