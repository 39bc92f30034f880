package com.fentetia.order

import android.app.Application
import android.content.Context
import api.ApiClient
import app.extensions.ToastHelper

/**
 * Hosts the order screens while TeacherApp is kept out of the build (its other screens have not
 * landed): what BaseApp and TeacherApp set up for them, the app context and the network client.
 */
class OrdersTestApp : Application() {
    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        ToastHelper.init(base!!)
    }

    override fun onCreate() {
        super.onCreate()
        ApiClient.Builder().addHeader("ClientType", "android").build().init()
    }
}
