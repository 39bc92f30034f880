/*
 * Rationale dialog for a list of Android permissions, built on the PermissionX RationaleDialog
 * base. Three overrides expose its buttons and the permission list. onCreate inflates the layout
 * and fills the message and button texts. It then adds one row per distinct permission group, with
 * the group's label and icon, and sizes the window by screen orientation.
 */
package ui.dialog

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import app.extensions.getString
import app.ui.binding.DialogDefaultPermissionBinding
import app.ui.binding.PermissionBinding
import com.permissionx.guolindev.dialog.RationaleDialog
import com.permissionx.guolindev.dialog.permissionMapOnQ
import com.permissionx.guolindev.dialog.permissionMapOnR
import com.permissionx.guolindev.dialog.permissionMapOnS
import com.permissionx.guolindev.dialog.permissionMapOnT
import resources.ThemeResources

class PermissionDialog(
    context: Context,
    private val permissions: List<String>,
    isForwardToSettings: Boolean = false,
) : RationaleDialog(context, ThemeResources.style.PermissionDialog) {

    /**
     * Chosen once at construction: the settings-forwarding text when isForwardToSettings is true,
     * otherwise the plain request text.
     */
    private val message = getString(
        if (isForwardToSettings) ThemeResources.string.permission_forward_to_settings
        else ThemeResources.string.permission_request
    )
    private lateinit var binding: DialogDefaultPermissionBinding

    /**
     * Needs binding to be inflated first. Below Q, an unknown permission name makes
     * getPermissionInfo throw NameNotFoundException, which ends onCreate.
     */
    private fun addPermissionRows() {
        // Each permission maps to its group, using the library tables from Q on and
        // PermissionInfo elsewhere. Null groups are dropped, and duplicates give a single row.
        permissions.asSequence()
            .map { perm ->
                when (Build.VERSION.SDK_INT) {
                    in Build.VERSION_CODES.TIRAMISU..Int.MAX_VALUE -> permissionMapOnT[perm]
                    // S and S_V2 share one table, and every SDK from TIRAMISU up uses the T table.
                    Build.VERSION_CODES.S, Build.VERSION_CODES.S_V2 -> permissionMapOnS[perm]
                    Build.VERSION_CODES.R -> permissionMapOnR[perm]
                    Build.VERSION_CODES.Q -> permissionMapOnQ[perm]
                    else -> context.packageManager.getPermissionInfo(perm, 0).group
                }
            }
            .filterNotNull()
            .distinct()
            .forEach { group ->
                PermissionBinding.inflate(layoutInflater, binding.permissionsLayout, false).also {
                    // The label and the icon both come from the platform's PermissionGroupInfo for
                    // the group, which is looked up once for each.
                    it.permissionText.text =
                        context.getString(context.packageManager.getPermissionGroupInfo(group, 0).labelRes)
                    it.permissionIcon.setImageResource(context.packageManager.getPermissionGroupInfo(group, 0).icon)
                    binding.permissionsLayout.addView(it.root)
                }
            }
    }

    /**
     * Both buttons get fixed confirm and cancel texts, and the negative layout is always made
     * visible.
     */
    private fun bindMessageAndButtons() {
        binding.messageText.text = message
        binding.positiveBtn.text = getString(ThemeResources.string.confirm)
        binding.negativeLayout.visibility = View.VISIBLE
        binding.negativeBtn.text = getString(ThemeResources.string.cancel)
    }

    /**
     * Portrait (width less than height) uses 70% of the screen width, anything else 60%. A 1080 px
     * wide portrait screen gives 756 px, and a 2400 px wide landscape screen gives 1440 px. A
     * square screen takes the 60% branch.
     */
    private fun adjustWindowSize() {
        val displayMetrics = context.resources.displayMetrics
        if (displayMetrics.widthPixels < displayMetrics.heightPixels) {
            window?.run {
                val layoutParams = attributes
                setGravity(Gravity.CENTER)
                layoutParams.width = (displayMetrics.widthPixels * 0.7).toInt()
                attributes = layoutParams
            }
        } else {
            window?.run {
                val layoutParams = attributes
                setGravity(Gravity.CENTER)
                layoutParams.width = (displayMetrics.widthPixels * 0.6).toInt()
                attributes = layoutParams
            }
        }
    }

    /**
     * The button accessors return views from binding, so they work only after onCreate has
     * inflated it.
     */
    override fun getNegativeButton(): View = binding.negativeBtn

    override fun getPermissionsToRequest(): List<String> = permissions

    override fun getPositiveButton(): View = binding.positiveBtn

    /**
     * binding must exist before the text and row helpers touch it, and the window is sized last.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogDefaultPermissionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        bindMessageAndButtons()
        addPermissionRows()
        adjustWindowSize()
    }

}
