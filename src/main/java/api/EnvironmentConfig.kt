/*
 * Defines a closed set of three environments. Each one fixes the API base URL and two H5 base
 * URLs. WeChat credentials and the IM key come from factories called with a debug flag: Dev and
 * Test pass true and Production passes false. ApiClient takes apiUrl from the selected environment
 * unless a system property overrides it.
 */
package api

import app.config.BuildIdSelector
import app.config.WechatCredentials
import app.config.WechatCredentialsFactory

/**
 * 环境配置 抽象类
 **/
sealed class EnvironmentConfig(
    val apiUrl: String,
    val userH5Url: String,
    val teacherH5Url: String,
    val wechatConfig: WechatCredentials,
    val imKey: Int
) {
    /** The name callers give the IM SDKAppID. */
    val sdkAppId: Int get() = imKey

    /**
     * Both factories run each time an instance is constructed, and Dev gives them the same
     * arguments as Test.
     */
    class Dev : EnvironmentConfig(
        "https://dev.acme.example/apiServer/",
        "https://dev.acme.example/app-ps/",
        "https://dev.acme.example/app-teacher/",
        WechatCredentialsFactory.getWechatCredentials(isDebug = true),
        BuildIdSelector.selectBuildId(isDebug = true)
    )

    class Test : EnvironmentConfig(
        "https://test.acme.example/apiServer/",
        "https://test.acme.example/app-ps/",
        "https://test.acme.example/app-teacher/",
        WechatCredentialsFactory.getWechatCredentials(isDebug = true),
        BuildIdSelector.selectBuildId(isDebug = true)
    )

    /**
     * This is the only environment that passes isDebug = false to both factories.
     */
    class Production : EnvironmentConfig(
        "https://api.acme.example/gateway/",
        "https://apph5.acme.example/app-ps/",
        "https://apph5.acme.example/app-teacher/",
        WechatCredentialsFactory.getWechatCredentials(isDebug = false),
        BuildIdSelector.selectBuildId(isDebug = false)
    )
}
