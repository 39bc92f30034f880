/*
 * Lets the user report another user by choosing one of five reasons, typing optional text and
 * attaching gallery photos, then submitting. The photo strip is a MultiTypeAdapter over the shared
 * images list. In that list, ImageItem entries are photos and the ImageItem.Companion entry is the
 * add cell. Picking and removing photos edit this list directly. Submitting needs a chosen reason;
 * it then compresses and uploads the photos on ioScheduler, serialises the returned bodies to JSON
 * and passes them with the reason and text to TeacherRepository.report, finishing on success.
 */
package com.fentetia.im.pager

import android.Manifest
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import autodispose2.AutoDispose
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider
import com.drakeet.multitype.MultiTypeAdapter
import com.fentetia.core.base.BaseVBActivity
import app.ui.binding2.ReportReasonBinding
import app.dialog.DialogController
import app.extensions.compressFiles
import app.extensions.getFormattedString
import app.extensions.ioScheduler
import app.extensions.getRealPath
import app.extensions.getRealText
import app.extensions.showToast
import app.extensions.showToastById
import app.extensions.toJson
import app.extensions.ui
import app.imagepicker.AddImageAdapter
import app.imagepicker.ImageAdapter
import app.imagepicker.ImageItem
import app.imagepicker.SystemGalleryPicker
import io.reactivex.rxjava3.core.Observable
import java.io.File
import app.net.ApiObserver
import app.net.BaseResponse
import app.net.UrlBody
import core.PermissionRequest
import res.R
import app.service.TeacherRepository
import app.upload.UploadRepository
import app.text.TextWatcherAdapter

class ReportActivity : BaseVBActivity<ReportReasonBinding>() {

    /**
     * The REASON_ values are the codes passed to report as the selected reason; NO_SELECTION marks
     * that no radio button has been checked yet.
     */
    companion object {
        private const val REASON_PORNOGRAPHY = 67
        private const val REASON_BLOODY_VIOLENCE = 68
        private const val REASON_ABUSE = 69
        private const val REASON_SPAM = 70
        private const val REASON_OTHER = 71
        private const val NO_SELECTION = -1

        /**
         * The type extra is always 2 when launched from here; setupListeners reads it back with 0
         * as the default.
         */
        fun launch(context: Context, userId: String) {
            val intent = Intent(context, ReportActivity::class.java)
            intent.putExtra("extra_report_user_id", userId)
            intent.putExtra("extra_report_user_TYPE", 2)
            context.startActivity(intent)
        }
    }

    private val repository by lazy { TeacherRepository() }

    private val uploader by lazy { UploadRepository() }

    /**
     * submitReport refuses to proceed while this is still NO_SELECTION.
     */
    private var selectedReason = NO_SELECTION

    override fun inflateBinding(): ReportReasonBinding = ReportReasonBinding.inflate(layoutInflater)

    override fun initWidgets() {
        binding.toolbar.tvTitle.text = getString(R.string.report_title)
        setupImageList()
        // Seeds the counter so it reads 0 before anything is typed.
        updateReasonCount("")
    }

    override fun setupListeners() {
        binding.toolbar.ivBack.setOnClickListener { finish() }
        binding.submit.setOnClickListener {
            // These keys must match the ones written in launch, or the report goes out with an
            // empty id and type 0.
            val userId = intent.getStringExtra("extra_report_user_id") ?: ""
            val userType = intent.getIntExtra("extra_report_user_TYPE", 0)
            submitReport(userId, userType)
        }
        // A checked id outside the five buttons leaves the previous selection unchanged.
        binding.group.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                binding.pornography.id -> selectedReason = REASON_PORNOGRAPHY
                binding.bloodyViolence.id -> selectedReason = REASON_BLOODY_VIOLENCE
                binding.abuse.id -> selectedReason = REASON_ABUSE
                binding.spam.id -> selectedReason = REASON_SPAM
                binding.otherReasons.id -> selectedReason = REASON_OTHER
            }
        }
        binding.reason.addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(editable: Editable) {
                updateReasonCount(editable.toString())
            }
        })
    }
    /**
     * The adapter uses this same list as its items, so every change here must be followed by
     * notifyDataSetChanged.
     */
    private val images = ArrayList<Any>()
    private lateinit var adapter: MultiTypeAdapter

    private fun setupImageList() {
        adapter = MultiTypeAdapter()
        adapter.register(ImageItem::class.java, ImageAdapter { image -> removeImage(image) })
        // The companion object stands for the "add image" cell
        adapter.register(ImageItem.Companion::class.java, AddImageAdapter { requestStoragePermission() })
        adapter.items = images
        // The add cell starts as the only entry, so an empty strip still offers a way to pick.
        images.add(ImageItem.Companion)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
    }

    private fun removeImage(image: ImageItem) {
        images.remove(image)
        // Restores the add cell once below the cap. For example, removing one of three photos
        // leaves size 2, so the add cell is appended at the end.
        if (images.size < 4 && !images.contains(ImageItem.Companion))
            images.add(ImageItem.Companion)
        adapter.notifyDataSetChanged()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        SystemGalleryPicker.onActivityResult(requestCode, resultCode, data) { uri ->
            images.add(0, ImageItem(uri.getRealPath()))
            if (images.size >= 4) {
                images.remove(ImageItem.Companion)
            }
            adapter.notifyDataSetChanged()
        }
    }

    private fun submitReport(userId: String, userType: Int) {
        if (selectedReason == NO_SELECTION) {
            showToast(getString(R.string.report_reason_required))
            return
        }

        val dialog = DialogController(this)
        dialog.show()
        // The uploaded bodies are serialised into a single string sent as the photo argument; with
        // no photos, an empty list is serialised.
        prepareUpload().map { it.toJson() }
                .flatMap { photo ->
                    repository.report(photo, selectedReason, binding.reason.getRealText(), userId, userType)
                }
                .observeOn(ui)
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(object : ApiObserver<BaseResponse>() {
                    override fun onFinish() {
                        dialog.hide()
                    }

                    override fun onNext(t: BaseResponse) {
                        showToastById(R.string.report_success)
                        finish()
                    }
                })
    }

    private fun prepareUpload(): Observable<List<UrlBody>> {
        return Observable.fromCallable {
            // Only ImageItem entries are photos; filterIsInstance leaves out the Companion add
            // cell.
            val files = ArrayList<File>(images.filterIsInstance<ImageItem>().size)
            images.filterIsInstance<ImageItem>()
                    .forEach {
                        files.add(File(it.path))
                    }

            return@fromCallable files
        }
                .observeOn(ioScheduler)
                .map { files ->
                    compressFiles(files)
                }
                .flatMap { files ->
                    if (files.isEmpty()) {
                        Observable.just(emptyList<UrlBody>())
                    } else {
                        uploader.uploadFiles(files)
                    }
                }
    }

    private fun requestStoragePermission() {
        // The picker opens only when both storage permissions are granted.
        PermissionRequest.forActivity(this)
                .withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onAllGranted { launchPicker() }
                .request()
    }

    private fun launchPicker() {
        SystemGalleryPicker.pickImage(this)
    }

    private fun updateReasonCount(str: String) {
        // For example, the text "abc" shows a count of 3, while empty text shows 0.
        if (!TextUtils.isEmpty(str)) {
            binding.eval.text = getFormattedString(R.string.report_input_count, str.length.toString())
        } else {
            binding.eval.text = getFormattedString(R.string.report_input_count, "0")
        }
    }
}
