package ui.fragment

import androidx.viewbinding.ViewBinding

/** A ViewBindingFragment under the name some fragments give it. */
abstract class BaseBindingFragment<VB : ViewBinding> : ViewBindingFragment<VB>()
