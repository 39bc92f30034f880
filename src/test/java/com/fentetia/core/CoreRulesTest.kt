/*
 * Runs two Robolectric checks on core widgets and receivers. The search view must pass the text
 * size set in its XML attributes to its inner EditText. The network receiver must report no
 * network when one radio has no info and the other is disconnected, and mobile when only mobile is
 * connected. Each test builds its own activity or receiver, so the tests share no state.
 */
package com.fentetia.core

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.widget.EditText
import callbacks.NetworkCallback
import com.fentetia.core.common.receiver.NetworkReceiver
import com.fentetia.core.ui.widget.XBXSearchView
import com.fentetia.xbx.teacher.R
import com.fentetia.xbx.teacher.all
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkInfo

/** The core widgets' and receivers' rules. */
@RunWith(RobolectricTestRunner::class)
class CoreRulesTest {

    @Test
    @Config(qualifiers = "xxhdpi")
    fun searchView_takesItsTextSizeFromXmlOnce() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.editTextSize, "20sp").build()
        // all() walks the view tree, and single() fails if the search view holds no EditText or
        // more than one, so adding a second input to its layout breaks this check.
        val input = XBXSearchView(activity, attrs).all().filterIsInstance<EditText>().single()
        // At xxhdpi, with the default font scale, scaledDensity is 3, so 20sp should come out near
        // 60px. The 0.5px tolerance absorbs rounding, while a size that is applied twice or left
        // unscaled would be far outside it.
        assertEquals(20 * activity.resources.displayMetrics.scaledDensity, input.textSize, 0.5f)
    }

    @Test
    fun networkReceiver_aMissingRadioIsNotConnected() {
        val context = RuntimeEnvironment.getApplication()
        val connectivity = shadowOf(context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        val heard = mutableListOf<String>()
        val receiver = NetworkReceiver(object : NetworkCallback {
            override fun onWifiNetwork() { heard.add("wifi") }
            override fun onMobileNetwork() { heard.add("mobile") }
            override fun onNoNetwork() { heard.add("none") }
        })
        // Builds a NetworkInfo of the given type that is available, has subtype 0, and is
        // connected or disconnected as asked.
        fun info(type: Int, connected: Boolean) = ShadowNetworkInfo.newInstance(
            null, type, 0, true, if (connected) android.net.NetworkInfo.State.CONNECTED else android.net.NetworkInfo.State.DISCONNECTED)

        // No mobile radio, Wi-Fi off.
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_WIFI, info(ConnectivityManager.TYPE_WIFI, false))
        // A null entry leaves no info for the mobile type, so the receiver must not count the
        // missing radio as connected.
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null)
        receiver.onReceive(context, Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        // No Wi-Fi radio, mobile connected.
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_WIFI, null)
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, info(ConnectivityManager.TYPE_MOBILE, true))
        receiver.onReceive(context, Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        // Each onReceive should fire exactly one callback, in call order, so an extra or missing
        // callback changes this list.
        assertEquals(listOf("none", "mobile"), heard)
    }
}
