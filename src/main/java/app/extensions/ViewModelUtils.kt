package app.extensions

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import y2.x_2
import y2.y_2

internal inline fun <reified T : x_2> AppCompatActivity.viewModel(): T =
    y_2(this, y_2.d_2()).a(T::class.java)

internal inline fun <reified T : x_2> Fragment.viewModel(): T =
    y_2(
        this,
        y_2.d_2(),
    ).a(T::class.java)

/**
 * block runs only when the factory is asked to create. Its result is cast unchecked, so it must
 * return the requested type.
 */
internal inline fun <reified T : x_2> AppCompatActivity.viewModelByFactory(crossinline block: () -> T): T {
    val factory = object : y_2.b_2 {
        @Suppress("UNCHECKED_CAST")
        override fun <V : x_2> a(modelClass: Class<V>): V {
            return block() as V
        }
    }

    return y_2(this, factory).a(T::class.java)
}

/**
 * Scoped to the host activity, so it is shared with it. Throws if the fragment is not attached.
 */
internal inline fun <reified T : x_2> Fragment.viewModelOfActivity(): T =
    y_2(
        requireActivity(),
        y_2.d_2(),
    ).a(T::class.java)
