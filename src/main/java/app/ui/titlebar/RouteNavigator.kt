/*
 * Opens app pages by building route URLs from PageUrls and H5Urls plus query parameters, then
 * passing them to the router.
 */
package app.ui.titlebar

import android.content.Context

import androidx.fragment.app.Fragment

import app.router.RouterHolder
import app.auth.TokenStore

/**
 * Page navigation helpers based on route URIs.
 */
object RouteNavigator {
    private fun openUrl(context: Context, url: String) {
        RouterHolder.routers.openUrl(context, url)
    }

    fun openHome(context: Context) = openUrl(context, PageUrls.aboutUrl)

    fun openPackageTrial(context: Context, packageId: String?) {
        // A null packageId returns without opening anything. For example, packageId "42" opens the
        // confirm-order URL with "?packageId=42&type=0"; openPackagePurchase differs only in
        // type=1.
        packageId ?: return
        openUrl(context, "${PageUrls.confirmOrderUrl}?packageId=$packageId&type=0")
    }

    fun openPackagePurchase(context: Context, packageId: String?) {
        packageId ?: return
        openUrl(context, "${PageUrls.confirmOrderUrl}?packageId=$packageId&type=1")
    }

    fun openConsultant(context: Context) = openUrl(context, PageUrls.understandUrl)

    fun openEventCenter(context: Context) = openUrl(context, PageUrls.attendClassUrl)

    /**
     * The id and the current user's userId are inserted into the query without encoding.
     */
    fun openCourse(context: Context, id: String) =
        openUrl(context, "${H5Urls.activityUrl}?id=$id&userId=${TokenStore.userId}")

    fun openOnboarding(context: Context) = openUrl(context, "${H5Urls.signResultsUrl}?first=1")

    /** Creates a fragment for the H5 home page with mode=1. */
    fun createModeFragment(): Fragment =
        RouterHolder.routers.createFragment("${H5Urls.homeUrl}?mode=1")

    fun openMessageCenter(context: Context) = openUrl(context, PageUrls.privacyUrl)

    fun openHelp(context: Context) = openUrl(context, PageUrls.serviceAgreementUrl)
}
