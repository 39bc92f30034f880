/*
 * Fetches a ViewModel of the reified type from a ViewModelProvider scoped to an activity or a
 * fragment. The provider returns an instance already stored for that scope and class, if there is
 * one.
 */
package app.extensions

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * NewInstanceFactory builds T through its no-argument constructor, so T needs one.
 */
internal inline fun <reified T : ViewModel> AppCompatActivity.viewModel(): T =
    ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(T::class.java)

internal inline fun <reified T : ViewModel> Fragment.viewModel(): T =
    ViewModelProvider(
        this,
        ViewModelProvider.NewInstanceFactory(),
    ).get(T::class.java)

/**
 * block runs only when the activity has no stored T yet; later calls return the stored instance
 * and never call block.
 */
internal inline fun <reified T : ViewModel> AppCompatActivity.viewModelByFactory(crossinline block: () -> T): T {
    val factory = object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <V : ViewModel> create(modelClass: Class<V>): V {
            return block() as V
        }
    }

    return ViewModelProvider(this, factory).get(T::class.java)
}

/**
 * The host activity is the scope, so fragments of the same activity share one instance;
 * requireActivity throws if the fragment has no activity.
 */
internal inline fun <reified T : ViewModel> Fragment.viewModelOfActivity(): T =
    ViewModelProvider(
        requireActivity(),
        ViewModelProvider.NewInstanceFactory(),
    ).get(T::class.java)
