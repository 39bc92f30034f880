/*
 * Search bar widget that inflates SearchBarBinding into itself, styles it from XML attributes with
 * theme-resource fallbacks, and turns user input into search callbacks. Text edits, taps on the
 * search icon and the keyboard's search action all push a string into one PublishSubject. That
 * subject is passed through throttleLastEvents before it reaches the OnSearchListener. The
 * constructor's order matters: attributes fill the lateinit fields that initView reads, and the
 * subscription starts last. Values emitted while no listener is set are dropped by the safe call.
 */
package com.fentetia.core.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import app.extensions.getColor
import app.extensions.getDrawable
import app.extensions.getString
import app.extensions.realText
import app.extensions.throttleLastEvents
import resources.ThemeResources
import app.text.TextWatcherAdapter
import app.ui.binding.SearchBarBinding
import app.zip.KeyboardUtils
import io.reactivex.rxjava3.subjects.PublishSubject

@SuppressLint("Recycle")
class XBXSearchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Like the fields below it, this is written once in readStyledAttributes and only applied
     * later in initView, so readStyledAttributes must run first.
     */
    private var backgroundColor: Int = 0

    // 自定义搜索框背景
    private lateinit var edLinearLayoutBgDrawable: Drawable
    // 搜索框图标
    private lateinit var imageSearchIconDrawable: Drawable
    // EditText hint
    private lateinit var queryHint: CharSequence
    // EditText 文字颜色
    private var textColor: Int = 0
    // EditText hint颜色
    private var hintTextColor: Int = 0
    // EditText 字体大小
    private var textSize: Float = 0.0f

    private lateinit var binding: SearchBarBinding

    /**
     * All three input paths feed this subject, and it keeps no last value, so only emissions after
     * subscribeSearch has subscribed are delivered.
     */
    private val publisher = PublishSubject.create<String>()
    private var onSearchListener: OnSearchListener? = null

    init {
        // 读取自定义属性
        readStyledAttributes(attrs)
        // 初始化view
        initView()
        // 订阅搜索监听
        subscribeSearch()
    }

    private fun readStyledAttributes(attrs: AttributeSet?) {
        val typedArray =
            context.obtainStyledAttributes(attrs, ThemeResources.Styleable.XBXSearchView, 0, 0)

        backgroundColor = typedArray.getColor(ThemeResources.Styleable.XBXSearchView_backgroundColor, getColor(ThemeResources.Color.searchViewBackground))
        edLinearLayoutBgDrawable = typedArray.getDrawable(ThemeResources.Styleable.XBXSearchView_edLinearLayoutBg) ?: getDrawable(ThemeResources.Drawable.searchViewEditBackground)
        imageSearchIconDrawable = typedArray.getDrawable(ThemeResources.Styleable.XBXSearchView_imageSearchIcon) ?: getDrawable(ThemeResources.Icon.searchViewIcon)
        queryHint = typedArray.getText(ThemeResources.Styleable.XBXSearchView_queryHint) ?: ThemeResources.Strings.searchHint.getString()
        textColor = typedArray.getColor(ThemeResources.Styleable.XBXSearchView_editTextColor, getColor(ThemeResources.Color.searchViewText))
        hintTextColor = typedArray.getColor(ThemeResources.Styleable.XBXSearchView_editTextHintTextColor, getColor(ThemeResources.Color.searchViewHint))
        // The attribute comes in pixels and setEditTextSize takes sp, so it is scaled back; the
        // 14sp fallback is used only when the attribute is absent from the XML.
        val scaledDensity = resources.displayMetrics.scaledDensity
        // Worked example: an attribute of 21px at a scaledDensity of 1.5 yields 14sp, and without
        // the attribute the fallback of 14 × 1.5 = 21px also comes back as 14sp.
        textSize = typedArray.getDimension(ThemeResources.Styleable.XBXSearchView_editTextSize, 14F * scaledDensity) / scaledDensity

        typedArray.recycle()
    }

    private fun initView() {
        val inflater = LayoutInflater.from(context)
        binding = SearchBarBinding.inflate( inflater,this, true)

        // 设置布局背景色
        binding.baseFrameLayout.setBackgroundColor(backgroundColor)
        // 设置布局背景
        binding.edLinearLayout.background = edLinearLayoutBgDrawable
        // 设置hint
        binding.editText.hint = queryHint
        // EditText
        setEditTextColor(textColor)
        setEditTextHintTextColor(hintTextColor)
        setEditTextSize(textSize)

        // 设置搜索图标
        setImageSearchIcon(imageSearchIconDrawable)
        // 底层事件监听
        bindListeners()
        // 默认隐藏撤销按钮
        binding.imageDelete.visibility = View.INVISIBLE
    }

    private fun bindListeners() {
        // Clearing the text fires afterTextChanged, which hides this button again and emits an
        // empty string to the listener.
        binding.imageDelete.setOnClickListener {
            // 清空输入框
            binding.editText.setText("")
        }
        binding.imageSearchIcon.setOnClickListener {
            // 隐藏键盘
            KeyboardUtils.hideSoftInput(binding.editText)
            // Emits the current text even if it has not changed since the last edit, so a tap can
            // repeat a search.
            publisher.onNext(binding.editText.realText)
        }

        binding.editText.addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(s: Editable) {
                val queryStr = s.toString()
                if (TextUtils.isEmpty(queryStr)) {
                    binding.imageDelete.visibility = View.INVISIBLE
                } else {
                    binding.imageDelete.visibility = View.VISIBLE
                }
                // Every edit is emitted, including the empty string after clearing, so the
                // listener must handle "" as well as real queries.
                publisher.onNext(queryStr)
            }
        })

        binding.editText.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // 隐藏键盘
                KeyboardUtils.hideSoftInput(v)
                publisher.onNext(binding.editText.realText)
            }
            // Returns true for every action, not only IME_ACTION_SEARCH, so the EditText's default
            // handling of other editor actions is consumed as well.
            true
        }
    }

    /**
     * This is public, so each extra call adds another subscription, and the listener would then
     * receive every query once per subscription.
     */
    fun subscribeSearch() {
        publisher.throttleLastEvents()
            .subscribe { onSearchListener?.onSearch(it) }
    }

    /**
     * Drops focus from the inner EditText as well as from the frame itself.
     */
    override fun clearFocus() {
        binding.editText.clearFocus()
        super.clearFocus()
    }

    fun setEditTextColor(@ColorInt color: Int) {
        binding.editText.setTextColor(color)
    }

    /**
     * Set EditText Hint text color
     *
     * @param color
     */
    fun setEditTextHintTextColor(@ColorInt color: Int) {
        binding.editText.setHintTextColor(color)
    }

    /**
     * Takes sp, because the Kotlin textSize setter calls TextView.setTextSize(float), which uses
     * scaled pixels.
     */
    fun setEditTextSize(textSize: Float) {
        binding.editText.textSize = textSize
    }

    /**
     * Set ImageView search icon
     *
     * @param drawable
     */
    fun setImageSearchIcon(drawable: Drawable) {
        binding.imageSearchIcon.setImageDrawable(drawable)
    }

    /**
     * 设置搜索监听
     *
     * @param onSearchListener
     */
    fun setOnSearchListener(onSearchListener: OnSearchListener?) {
        // The subscription reads this field on each emission, so replacing it or setting it to
        // null applies from the next query on.
        this.onSearchListener = onSearchListener
    }

    /**
     * 自定义搜索接口
     */
    interface OnSearchListener {
        fun onSearch(search: String?)
    }
}
