/*
 * Subclasses supply a ViewBinding through inflateBinding, and createContentView stores it in
 * binding before returning its root.
 */
package com.fentetia.core.base

import android.view.View
import androidx.viewbinding.ViewBinding

abstract class BaseVBActivity<VB : ViewBinding> : BaseActivity() {
    lateinit var binding: VB


    override fun createContentView(): View {
        binding = inflateBinding()
        return binding.root
    }

    abstract fun inflateBinding(): VB
}
