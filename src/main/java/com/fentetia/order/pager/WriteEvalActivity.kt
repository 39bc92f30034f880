/*
 * Collects an order evaluation made of a score chosen with three buttons, a text of at least ten
 * characters and up to three gallery images, then uploads and submits it. The images list feeds
 * the horizontal RecyclerView and mixes ImageItem entries with the ImageItem.Companion add-image
 * placeholder, and picking, removing and uploading all work on that one list. On commit,
 * uploadFiles compresses and uploads the images, and buildEvalRequest joins the returned URLs with
 * the score, text, order fields and TokenStore user data. A successful submit opens a dialog that
 * posts to OrderEvaluateBus and closes the screen.
 */
package com.fentetia.order.pager

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.Editable
import android.text.TextUtils
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.auth.TokenStore
import com.drakeet.multitype.MultiTypeAdapter
import com.fentetia.core.base.BaseVBActivity
import app.ui.binding3.EvaluationFormBinding
import ui.dialog.ConfirmDialog
import autodispose2.AutoDispose
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider
import events.OrderEvaluateBus
import app.extensions.compressFiles
import app.extensions.getFormattedString
import app.extensions.getRealPath
import app.extensions.getRealText
import app.extensions.ioScheduler
import app.extensions.setVisible
import app.extensions.showFormattedToast
import app.extensions.ui
import app.imagepicker.AddImageAdapter
import app.imagepicker.ImageAdapter
import app.imagepicker.ImageItem
import app.imagepicker.SystemGalleryPicker
import java.io.File
import java.util.concurrent.Callable
import app.dialog.DialogController
import app.comment.EvalRequest
import app.comment.Order
import app.net.BaseResponse
import app.net.ToastApiObserver
import app.net.UrlBody
import core.PermissionRequest
import io.reactivex.rxjava3.core.Observable
import app.repository.EvalRepository
import res.R
import app.upload.UploadRepository
import app.text.TextWatcherAdapter

class WriteEvalActivity : BaseVBActivity<EvaluationFormBinding>() {

    companion object {
        /**
         * initData reads these extras back under the same keys, and it reads order as a
         * Serializable.
         */
        fun start(context: Context, targetId: String, order: Order) {
            context.startActivity(
                Intent(context, WriteEvalActivity::class.java).also {
                    it.putExtra("extra_target_id", targetId)
                    it.putExtra("extra_order", order)
                }
            )
        }
    }

    private lateinit var adapter: MultiTypeAdapter
    /**
     * Holds the picked ImageItem entries newest first, followed by the ImageItem.Companion
     * placeholder while fewer than three images are picked; it is typed Any so both kinds fit.
     */
    private val images = mutableListOf<Any>()
    /**
     * Score sent with the evaluation; the buttons only ever set 5, 4 or 2, and 5 is the starting
     * value.
     */
    private var score: Int = 5
    private lateinit var targetId: String
    private lateinit var order: Order
    private val evalRepository by lazy { EvalRepository() }
    private val imageUploader by lazy { UploadRepository() }

    /**
     * Hides the score hint, stores the score and selects only the matching button; for example, 4
     * selects tvGeneral and clears tvBad and tvGood.
     */
    private fun updateScoreUi(score: Int) {
        setVisible(binding.tvScoreHint, false)
        this.score = score
        binding.tvBad.isSelected = score == 2
        binding.tvGeneral.isSelected = score == 4
        binding.tvGood.isSelected = score == 5
    }

    private fun submitEval() {
        // The progress dialog stays up until onFinish hides it.
        val dialogController = DialogController(this)
        dialogController.show()

        // Upload, request building and submit run as one chain. Results come back on the ui
        // scheduler, and the subscription is disposed at ON_DESTROY so the callbacks don't touch a
        // destroyed activity.
        uploadFiles()
            .map { buildEvalRequest(it) }
            .flatMap { evalRepository.submitEval(it) }
            .observeOn(ui)
            .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
            .subscribe(object : ToastApiObserver<BaseResponse>() {
                override fun onFinish() {
                    dialogController.hide()
                }

                override fun onNext(t: BaseResponse) {
                    super.onNext(t)
                    showExitDialog()
                }
            })
    }

    /**
     * images here are the upload results, and only their url values go into the request, in list
     * order.
     */
    private fun buildEvalRequest(images: List<UrlBody>): EvalRequest {
        return EvalRequest().apply {
            setContent(getEvalText())
            setScore(score)
            setUsername(TokenStore.username)
            setOrderId(order.orderId)
            setOrderType(order.orderType)
            setOrderNo(order.orderNo)
            setAvatar(TokenStore.avatar)
            setUserId(TokenStore.userId)
            setImages(images.map { image -> image.url })
            setTargetId(targetId)
        }
    }

    private fun getEvalText(): String = binding.etEval.getRealText()

    /**
     * For example, removing A from [C, B, A] leaves [C, B], which then gets the placeholder back
     * as [C, B, placeholder].
     */
    private fun removeImage(image: ImageItem) {
        images.remove(image)
        // Bring the add-image placeholder back once there is room for another image.
        if (images.size < 4 && !images.contains(ImageItem.Companion)) {
            images.add(ImageItem.Companion)
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * The picker opens only when both storage permissions are granted; this request defines no
     * action for a denial.
     */
    private fun requestStoragePermission() {
        PermissionRequest.forActivity(this)
            .withPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            .onAllGranted { openImagePicker() }
            .request()
    }

    /**
     * Shows the character count of the text, so "hello" gives 5 and empty text shows 0.
     */
    private fun updateEvalCount(str: String) {
        if (!TextUtils.isEmpty(str)) {
            binding.tvEval.text = getFormattedString(R.string.eval_word_count, str.length.toString())
        } else {
            binding.tvEval.text = getFormattedString(R.string.eval_word_count, "0")
        }
    }

    private fun showExitDialog() {
        // An outside touch can't dismiss the dialog. Its single confirm button posts true to
        // OrderEvaluateBus before calling finish.
        ConfirmDialog.Builder(this)
            .setSinglePositiveButton(true)
            .withCancelOnTouchOutside(false)
            .setTitle(R.string.eval_submitted_title)
            .setMessage(R.string.eval_submitted_message)
            .setPositiveButton(R.string.confirm) {
                OrderEvaluateBus.post(true)
                finish()
            }
            .build()
            .show()
    }

    /**
     * The callable runs on the subscribing thread, which is the main thread when commit is
     * clicked. Compression and upload run on ioScheduler after observeOn.
     */
    private fun uploadFiles(): Observable<List<UrlBody>> {
        return Observable.fromCallable(Callable<MutableList<File>> {
            val imageFiles = mutableListOf<File>()
            // filterIsInstance drops the placeholder, because ImageItem.Companion is not an
            // ImageItem, so only picked paths become files.
            images.filterIsInstance<ImageItem>().forEach { imageFiles.add(File(it.path)) }
            imageFiles
        })
            .observeOn(ioScheduler)
            .map { files -> compressFiles(files) }
            .flatMap { files ->
                if (files.isEmpty()) {
                    Observable.just(listOf<UrlBody>())
                } else {
                    imageUploader.uploadFiles(files)
                }
            }
    }

    override fun initData() {
        intent.let {
            // Missing extras fall back to an empty id and a default Order instead of failing.
            targetId = it.getStringExtra("extra_target_id") ?: ""
            order = (it.getSerializableExtra("extra_order") as? Order) ?: Order()
        }
    }

    override fun inflateBinding(): EvaluationFormBinding =
        EvaluationFormBinding.inflate(layoutInflater)

    override fun initWidgets() {
        binding.toolbar.tvTitle.setText(R.string.write_eval_title)
        adapter = MultiTypeAdapter().apply {
            register(ImageItem::class.java, ImageAdapter { removeImage(it) })
            register(
                ImageItem.Companion::class.java,
                AddImageAdapter { requestStoragePermission() })
        }
        // images is handed to the adapter and later edited in place with notifyDataSetChanged
        // calls, so the rows show those edits only while adapter.items is this same list.
        adapter.items = images
        images.add(ImageItem.Companion)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)

        updateScoreUi(5)
        updateEvalCount("")
    }

    override fun bindListeners() {
        binding.toolbar.ivBack.setOnClickListener {
            finish()
        }
        binding.ivClose.setOnClickListener {
            setVisible(binding.groupClose, false)
        }
        binding.tvGood.setOnClickListener {
            updateScoreUi(5)
        }
        binding.tvGeneral.setOnClickListener {
            updateScoreUi(4)
        }
        binding.tvBad.setOnClickListener {
            updateScoreUi(2)
        }
        binding.etEval.addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(editable: Editable) {
                updateEvalCount(editable.toString())
            }
        })
        binding.btnCommit.setOnClickListener {
            // Commit needs at least ten characters of evaluation text; shorter text shows a toast
            // and sends nothing.
            if (getEvalText().length < 10) {
                showFormattedToast(R.string.eval_too_short)
                return@setOnClickListener
            }
            submitEval()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Each picked image goes in at index 0, and the placeholder leaves once the list reaches
        // four entries. For example, [C, B, A, placeholder] becomes [C, B, A], which caps the
        // picks at three.
        SystemGalleryPicker.onActivityResult(requestCode, resultCode, data) { uri: Uri ->
            images.add(0, ImageItem(getRealPath(uri)))
            if (images.size >= 4) {
                images.remove(ImageItem.Companion)
            }
            adapter.notifyDataSetChanged()
        }
    }

    private fun openImagePicker() {
        SystemGalleryPicker.pickImage(this)
    }

}
