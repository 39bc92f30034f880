/*
 * Extensions for the PermissionX builder. requestWithExplanation attaches PermissionDialog
 * handlers for both the explain-reason step and the forward-to-settings step. It returns the
 * builder, so the caller still has to call request. requestWithCallback runs its block only when
 * every permission is granted and ignores partial results.
 */
package core

import android.content.Context
import com.permissionx.guolindev.callback.ExplainReasonCallback
import com.permissionx.guolindev.callback.ForwardToSettingsCallback
import com.permissionx.guolindev.callback.RequestCallback
import com.permissionx.guolindev.request.PermissionBuilder
import ui.dialog.PermissionDialog

/**
 * 请求权限并处理原因解释。
 *
 * 此方法通过调用 `withExplanation` 扩展函数，为权限请求添加解释弹窗。
 *
 * @param context 当前上下文，用于显示弹窗。
 */
fun PermissionBuilder.requestWithExplanation(context: Context): PermissionBuilder {
    return withExplanation(context)
}

/**
 * 以回调的方式处理权限请求结果。
 *
 * 此方法处理权限请求的结果，并在所有权限被授权时执行传入的回调。
 *
 * @param onDone 权限请求完成后执行的回调。
 */
private fun PermissionBuilder.requestWithCallback(onDone: () -> Unit) {
    request(RequestCallback { allGranted, _, _ ->
        if (allGranted) {
            onDone.invoke()
        }
    })
}

/**
 * 为权限请求显示解释弹窗。
 *
 * 两处回调都以被拒绝的权限列表展示 PermissionDialog，第二处传入 true。
 *
 * @param context 当前上下文，用于展示弹窗。
 */
private fun PermissionBuilder.withExplanation(context: Context): PermissionBuilder {
    // The boolean is the only difference between the two dialogs: false for the reason step and
    // true for the forward-to-settings step.
    return onExplainRequestReason(ExplainReasonCallback { scope, deniedList ->
        scope.showRequestReasonDialog(PermissionDialog(context, deniedList, false))
    }).onForwardToSettings(ForwardToSettingsCallback { scope, deniedList ->
        scope.showForwardToSettingsDialog(PermissionDialog(context, deniedList, true))
    })
}
