/*
 * Shows the signed-in user's avatar and name from TokenStore and lets the user replace the avatar.
 * A tap on the avatar asks for storage permissions and opens the system gallery. The picked image
 * goes to UCrop for a square crop, and the cropped file is uploaded through AvatarUploader. Both
 * the gallery result and the crop result arrive through onActivityResult. On a successful upload
 * the activity sets RESULT_OK, posts the avatar on AvatarBus and reloads the avatar and name from
 * TokenStore.
 */
package com.fentetia.xbx.teacher.pager.user

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.Lifecycle
import autodispose2.AutoDispose
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider
import com.fentetia.core.base.BaseVBActivity
import com.fentetia.xbx.teacher.R
import com.yalantis.ucrop.UCrop
import java.io.File
import app.avatar.AvatarUploader
import databinding.ActivityPersonalInfoBinding
import app.dialog.DialogController
import image.ImageLoader
import app.imagepicker.SystemGalleryPicker
import core.PermissionRequest
import app.auth.TokenStore
import app.net.ToastApiObserver
import app.net.BaseResponse
import user.AvatarBus

/*
 **  个人信息
 */
class PersonalInfoActivity : BaseVBActivity<ActivityPersonalInfoBinding>() {

    /**
     * Built on first use by RepositoryFactory, which lazy accepts directly because that object is
     * a () -> AvatarUploader.
     */
    private val repository by lazy(RepositoryFactory)

    override fun inflateBinding(): ActivityPersonalInfoBinding {
        return ActivityPersonalInfoBinding.inflate(layoutInflater)
    }

    private val loadingDialog: DialogController by lazy {
        DialogController(this)
    }

    /**
     * Each invoke makes a new AvatarUploader, but the lazy delegate calls it at most once per
     * activity.
     */
    private object RepositoryFactory : () -> AvatarUploader {
        override fun invoke(): AvatarUploader {
            return AvatarUploader()
        }
    }

    /**
     * Reads TokenStore on each call, so after an upload it shows whatever avatar and name
     * TokenStore holds at that moment.
     */
    fun refreshUserInfo() {
        loadAvatar(TokenStore.avatar)
        binding.userName.setText(TokenStore.username)
    }

    override fun initWidgets() {
        binding.toolbar.tvTitle.setText(R.string.personal_info)
        refreshUserInfo()
    }

    override fun setListeners() {
        binding.toolbar.btnBack.setOnClickListener { finish() }
        binding.tvAvatar.setOnClickListener {
            pickAvatar()
        }
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // The picker gets every result first, and its lambda receives a source Uri and starts
        // cropping. The crop result is checked separately below.
        SystemGalleryPicker.onActivityResult(requestCode, resultCode, data) { sourceUri ->
            startCrop(sourceUri)
        }

        // A cancelled crop, null data or a null output Uri are all ignored without any message.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            // 处理裁剪的结果
            if (data != null) {
                val uri = UCrop.getOutput(data)
                if (uri != null) {
                    uploadCroppedAvatar(uri)
                }
            }
        }
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(
                Intent(context, PersonalInfoActivity::class.java),
            )
        }
    }

    private fun startCrop(sourceUri: Uri) {
        // The crop output always goes to the same avatar.jpg in the cache directory, so each crop
        // overwrites the previous one.
        val destinationUri = Uri.fromFile(File(context.cacheDir, "avatar.jpg"))
        // With a 1:1 ratio and a 500 by 500 limit, a 2000 by 1500 source is cut to a square and
        // scaled to at most 500 pixels per side.
        UCrop.of(sourceUri, destinationUri)
            .withAspectRatio(1f, 1f) // 设置 1:1 的裁剪比例
            .withMaxResultSize(500, 500) // 设置输出图片最大尺寸
            .start(this)
    }

    private fun loadAvatar(avatar: String?) {
        ImageLoader.with(this)
            .load(avatar)
            .into(binding.ivAvatar)
    }

    private fun pickAvatar() {
        // The gallery opens only when both storage permissions are granted; on refusal nothing in
        // this class responds.
        PermissionRequest.forActivity(this)
            .withPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
            )
            .onAllGranted {
                SystemGalleryPicker.pickImage(this)
            }.request()
    }

    private fun uploadCroppedAvatar(resultUri: Uri) {
        loadingDialog.show()
        // The subscription is disposed at ON_DESTROY, so no callback runs on a destroyed activity.
        repository.uploadAvatar(resultUri)
            .to(
                AutoDispose.autoDisposable(
                    AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY),
                ),
            )
            .subscribe(object : ToastApiObserver<BaseResponse>() {
                // super.onFinish runs first, then the loading dialog shown above is hidden.
                override fun onFinish() {
                    super.onFinish()
                    loadingDialog.hide()
                }

                override fun onNext(response: BaseResponse) {
                    setResult(RESULT_OK)
                    // Posts TokenStore's avatar value, not the local cropped Uri.
                    AvatarBus.post(TokenStore.avatar)
                    refreshUserInfo()
                }
            })
    }
}
