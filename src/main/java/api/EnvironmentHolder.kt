package api

/**
 * 1. Dev     (开发环境)
 * 2. Test    (测试环境)
 * 3. Production (生产环境，线上)
 **/
val current: EnvironmentConfig = EnvironmentConfig.Production()

/** The current environment under the object name callers use. */
object EnvironmentHolder {
    val current: EnvironmentConfig get() = api.current
}
