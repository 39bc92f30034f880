/*
 * Turns a connectivity broadcast into exactly one NetworkCallback call. It reads the mobile and
 * Wi-Fi network info through the deprecated per-type ConnectivityManager API and reports Wi-Fi,
 * mobile or no network. Wi-Fi is checked first, so when both are connected only onWifiNetwork
 * runs.
 */
package com.fentetia.core.common.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import callbacks.NetworkCallback

class NetworkReceiver(private val block: NetworkCallback) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // A null context or intent ends the call with no callback, so the listener hears nothing
        // for that broadcast.
        if (context == null || intent == null) return

        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        @Suppress("DEPRECATION")
        val mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
        @Suppress("DEPRECATION")
        val wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
        // A missing network info (no such radio) counts as not connected
        if (wifiNetInfo != null && wifiNetInfo.isConnected) {
            block.onWifiNetwork()
        } else if (mobNetInfo != null && mobNetInfo.isConnected) {
            block.onMobileNetwork()
        } else {
            block.onNoNetwork()
        }
    }
}
