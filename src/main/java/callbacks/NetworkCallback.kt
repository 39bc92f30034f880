/*
 * Three callbacks with no arguments; which one is called carries the state.
 */
package callbacks

/** What NetworkReceiver reports: the kind of network now connected, or none. */
interface NetworkCallback {
    fun onWifiNetwork()

    fun onMobileNetwork()

    fun onNoNetwork()
}
