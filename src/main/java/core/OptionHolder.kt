/*
 * Implementations return their host from getOption; T fixes its type.
 */
package core

/** Holds what a permission request runs on: an activity or a fragment. */
interface OptionHolder<T> {
    fun getOption(): T
}
