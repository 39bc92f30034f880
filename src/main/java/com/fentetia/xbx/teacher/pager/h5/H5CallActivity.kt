/*
 * Hosts one web page. open and openWithHost put the address into the launching Intent, and
 * initWidgets reads it back and places a PayWebFragment built from it into R.id.container.
 * Activity results are then routed on to whatever fragment sits in that container.
 */
package com.fentetia.xbx.teacher.pager.h5

import android.content.Context
import android.content.Intent
import com.fentetia.core.base.BaseVBActivity
import com.fentetia.xbx.teacher.R
import core.RoleStore
import core.UserRole
import app.extensions.replaceFragment
import app.pay2.PayWebFragment
import app.ui.titlebar.H5Urls
import app.ui.titlebar.PageUrls
import uibinding.ActivityH5Binding

/**
 * H5 容器 —— 把 url 通过 Intent 透传给 PayWebFragment
 */
class H5CallActivity : BaseVBActivity<ActivityH5Binding>() {

    override fun inflateBinding(): ActivityH5Binding =
        ActivityH5Binding.inflate(layoutInflater)

    override fun initWidgets() {
        // A missing extra becomes an empty string, so the fragment is still created when no
        // address was passed.
        val url = intent.getStringExtra(EXTRA_URL).orEmpty()
        replaceFragment(R.id.container) { PayWebFragment.newInstance(url) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Hands results on to the page's fragment: its gallery pick and its share dialog's QQ/Qzone answer.
        supportFragmentManager.findFragmentById(R.id.container)?.onActivityResult(requestCode, resultCode, data)
    }


    companion object {
        fun open(context: Context, url: String) {
            context.startActivity(
                Intent(context, H5CallActivity::class.java)
                    .putExtra(EXTRA_URL, url)
            )
        }

        fun openWithHost(context: Context, path: String) {
            // Only the USER role gets H5Urls.baseUrl, and every other role uses PageUrls.baseUrl;
            // the path is joined by plain concatenation with no separator added.
            val base = if (RoleStore.role == UserRole.USER) H5Urls.baseUrl else PageUrls.baseUrl
            open(context, base + path)
        }

        private const val EXTRA_URL = "extra_url"

    }
}
