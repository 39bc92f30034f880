package app.router

import android.content.Context
import androidx.fragment.app.Fragment

/**
 * The app's navigation hooks for H5 pages.
 */
interface AppRouter {
    fun openUrl(context: Context, url: String)

    fun createFragment(url: String): Fragment

    /** Opens a teacher's page; by default nothing is opened. */
    fun openTeacher(context: Context, teacherId: String) {}
}
