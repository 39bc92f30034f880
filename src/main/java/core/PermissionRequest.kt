/*
 * A fluent wrapper over PermissionX. A companion factory fixes the Fragment or FragmentActivity
 * host, then withPermissions and the on* setters fill in fields. request runs the PermissionX flow
 * with the explanation dialogs and routes the result to the callbacks. withPermissions must come
 * before request: permissions is lateinit, and reading it unset throws. Each setter replaces an
 * earlier callback of the same kind, and callbacks never set are skipped.
 */
package core

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.permissionx.guolindev.PermissionMediator
import com.permissionx.guolindev.PermissionX
import com.permissionx.guolindev.callback.RequestCallback

/**
 * 权限请求的管理类，负责处理权限请求和回调。
 *
 * 该类允许开发者指定权限，并为不同的权限结果设置回调函数。
 */
class PermissionRequest private constructor() {

    /**
     * Assigned only by the private setters that forFragment and forActivity call, so every
     * instance has a host before request runs.
     */
    private lateinit var optional: OptionHolder<*>
    private lateinit var permissions: List<String>
    private var allGrantedCallback: (() -> Unit)? = null
    private var grantedCallback: ((List<String>) -> Unit)? = null
    private var deniedCallback: ((List<String>) -> Unit)? = null

    /**
     * 设置所有权限授予后的回调。
     */
    fun onAllGranted(block: () -> Unit): PermissionRequest {
        allGrantedCallback = block
        return this
    }

    /**
     * 设置权限被拒绝后的回调。
     */
    fun onDenied(block: (List<String>) -> Unit): PermissionRequest {
        deniedCallback = block
        return this
    }

    /**
     * 设置特定权限被授予后的回调。
     */
    fun onGranted(block: (List<String>) -> Unit): PermissionRequest {
        grantedCallback = block
        return this
    }

    /**
     * 设置需要请求的权限列表。
     */
    fun withPermissions(vararg permission: String): PermissionRequest {
        this.permissions = permission.toList()
        return this
    }

    /**
     * 以 Fragment 作为权限请求的上下文。
     */
    private fun setFragment(fragment: Fragment): PermissionRequest {
        optional = FragmentOption(fragment)
        return this
    }

    /**
     * 以 FragmentActivity 作为权限请求的上下文。
     */
    private fun setActivity(activity: FragmentActivity): PermissionRequest {
        optional = ActivityOption(activity)
        return this
    }

    /**
     * 执行权限请求，处理结果并调用相应的回调。
     */
    fun request() {
        val context: Context
        val permissionStarter: PermissionMediator
        // An activity host is its own context. A Fragment host uses requireContext, which throws
        // if the fragment is not attached, so request must run while it is attached.
        optional.getOption().let { option ->
            if (option is FragmentActivity) {
                context = option
                permissionStarter = PermissionX.init(option)
            } else {
                // Any host that is not a FragmentActivity must be a Fragment, because only the two
                // setters assign optional.
                option as Fragment
                context = option.requireContext()
                permissionStarter = PermissionX.init(option)
            }
        }
        permissionStarter.permissions(permissions).requestWithExplanation(context)
            .request(RequestCallback { allGranted, grantedList, deniedList ->
                if (allGranted) {
                    allGrantedCallback?.invoke()
                }
                // The three checks are independent. With two permissions where one is granted,
                // allGranted is false, so onGranted gets one item and onDenied gets the other.
                // With both granted, onAllGranted and onGranted both run.
                if (grantedList.isNotEmpty()) {
                    grantedCallback?.invoke(grantedList)
                }
                if (deniedList.isNotEmpty()) {
                    deniedCallback?.invoke(deniedList)
                }
            })
    }

    companion object {

        /**
         * 创建以 Fragment 为上下文的权限请求实例。
         */
        fun forFragment(fragment: Fragment): PermissionRequest {
            return PermissionRequest().setFragment(fragment)
        }

        /**
         * 创建以 FragmentActivity 为上下文的权限请求实例。
         */
        fun forActivity(activity: FragmentActivity): PermissionRequest {
            return PermissionRequest().setActivity(activity)
        }
    }
}
