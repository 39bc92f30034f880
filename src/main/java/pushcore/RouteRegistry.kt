/*
 * Keeps its state in memory only: launchClass is null until setLaunchClass runs, regId is empty
 * until setRegId runs, and reset() clears just IntentHandler's pending link.
 */
package pushcore

/**
 * The activity that push clicks launch, and the push registration id of this device.
 */
object RouteRegistry {
    private var launchClass: Class<*>? = null

    var regId: String = ""
        private set

    fun setLaunchClass(clazz: Class<*>) {
        launchClass = clazz
    }

    fun getLaunchClass(): Class<*>? = launchClass

    fun setRegId(id: String) {
        regId = id
    }

    /** Drops the routing state of the user who logs out. */
    fun reset() {
        route.IntentHandler.clear()
    }
}
