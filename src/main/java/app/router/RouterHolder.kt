package app.router

object RouterHolder {
    lateinit var routers: AppRouter
        private set

    fun setRouters(router: AppRouter) {
        routers = router
    }
}
