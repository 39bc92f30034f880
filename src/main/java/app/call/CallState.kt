/*
 * Sealed set of call phases: idle, ended, or active with a callIn flag.
 */
package app.call

sealed class CallState {
    object IdleState: CallState()
    object EndedState: CallState()
    class ActiveState(val callIn: Boolean): CallState()
}
