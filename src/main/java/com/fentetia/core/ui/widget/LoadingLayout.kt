/*
 * Stacks a spinning loading indicator, an EmptyView and one content view in a FrameLayout and
 * switches which of them is visible. The layout starts in the loading state; showResult then stops
 * the spinner and shows either the empty view or the content. The loading and empty views are
 * added in init, before any XML children are inflated.
 */
package com.fentetia.core.ui.widget

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import app.ui.loading.createRotationAnimator
import app.extensions.dpToPx
import app.extensions.getString
import app.extensions.setVisible
import resources.ThemeResources

class LoadingLayout(context: Context, attributeSet: AttributeSet?) : FrameLayout(
    context,
    attributeSet
) {
    /**
     * The first child declared in XML; it is null when the layout is built in code or declares no
     * children.
     */
    private var contentView: View? = null

    private val loadingView: View

    private val rotationAnimator: ObjectAnimator

    private val emptyView: EmptyView

    constructor(context: Context) : this(context, null)

    init {
        loadingView = LayoutInflater.from(getContext()).inflate(ThemeResources.Layout.layout_loading, null, false)
        rotationAnimator = createRotationAnimator(loadingView.findViewById<ImageView>(ThemeResources.Id.loadingView))
        this.addView(loadingView, LayoutParams(dpToPx(67), dpToPx(67)).apply {
            gravity = Gravity.CENTER
        })
        emptyView = EmptyView(context)
        this.addView(emptyView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        emptyView.setVisible(false)
        emptyView.setEmptyText(getString(ThemeResources.StringRes.empty_hint))
        this.showLoading()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The two views added in init take indexes 0 and 1, so the first XML child is at index 2;
        // with no XML child, getChildAt(2) returns null and contentView stays null.
        if (childCount >= 2) {
            contentView = getChildAt(2)
        }
    }

    private fun hideLoading() {
        if (rotationAnimator.isRunning) {
            rotationAnimator.cancel()
        }
        loadingView.setVisible(false)
    }

    /**
     * Passing true shows the empty view and hides the content, false does the reverse; both cases
     * stop the spinner first.
     */
    fun showResult(isShow: Boolean) {
        this.hideLoading()
        emptyView.setVisible(isShow)
        contentView?.setVisible(!isShow)
    }

    fun showLoading() {
        loadingView.setVisible(true)
        // Checking isRunning means a repeated call leaves an already running spin untouched
        // instead of restarting it.
        if (!rotationAnimator.isRunning) {
            rotationAnimator.start()
        }
    }
}
