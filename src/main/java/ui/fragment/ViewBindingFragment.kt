/*
 * Fragment base that creates its ViewBinding through the subclass factory in onCreateView and
 * returns the binding's root as the fragment's view.
 */
package ui.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

/**
 * ViewBinding 版本的 BaseFragment
 */
abstract class ViewBindingFragment<VB: ViewBinding> : BaseFragment() {

    /**
     * Set only in onCreateView. Reading it earlier throws, since it is lateinit.
     */
    lateinit var binding: VB

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = createBinding(inflater, container)
        return binding.root
    }

}
