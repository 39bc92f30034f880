/*
 * Shows a swipeable gallery of ImagePreview items in a ViewPager2, with a title giving the
 * one-based page number and the total. start packs the list and a zero-based start index into the
 * Intent. initWidgets reads them back, fills a MultiTypeAdapter, jumps to the index and keeps the
 * title in step through a page callback. Both the back icon and the lambda given to
 * ImagePreviewAdapter close the screen.
 */
package com.fentetia.core.image.preview

import android.content.Context
import android.content.Intent
import androidx.viewpager2.widget.ViewPager2
import app.ui.binding.ActvityImagePreviewBinding
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.fentetia.core.base.BaseVBActivity
import image.preview.ImagePreviewAdapter
import com.drakeet.multitype.MultiTypeAdapter
import resources.ThemeResources
import app.extensions.getFormattedString

class ImagePreviewActivity : BaseVBActivity<ActvityImagePreviewBinding>() {

  companion object {
    private const val EXTRA_POS = "extra_pos"
    private const val EXTRA_IMAGES = "extra_images"

    /**
     * images must be an ArrayList because it is stored as a parcelable array list extra; pos is
     * the zero-based page to open first.
     */
    fun start(context: Context, images: ArrayList<out ImagePreview>, pos: Int) {
      val intent = Intent(context, ImagePreviewActivity::class.java)
      intent.putParcelableArrayListExtra(EXTRA_IMAGES, images)
      intent.putExtra(EXTRA_POS, pos)
      context.startActivity(intent)
    }
  }

  private lateinit var adapter: MultiTypeAdapter

  /**
   * 更新标题
   */
  private fun updateTitle(index: Int, size: Int) {
    // index is zero-based, so the first of five pages passes 1 and 5 as the format arguments.
    binding.tvTitle.text = getFormattedString(ThemeResources.Strings.image_preview_index, index + 1, size)
  }

  override fun initStatusBar() {
    ImmersionBar.with(this).apply {
      reset()
      titleBar(binding.titleBar)
      hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
      init()
    }
  }

  override fun inflateBinding(): ActvityImagePreviewBinding {
    return ActvityImagePreviewBinding.inflate(layoutInflater)
  }

  override fun initWidgets() {
    adapter = MultiTypeAdapter()

    //注册图片预览Adapter
    adapter.register(ImagePreview::class.java, ImagePreviewAdapter { finish() })

    // A missing extra gives an empty gallery rather than null.
    val images =
        intent.getParcelableArrayListExtra<ImagePreview>(EXTRA_IMAGES) ?: emptyList()
    val pos = intent.getIntExtra(EXTRA_POS, 0)

    // The adapter is attached and filled before setCurrentItem so the pager has pages to jump to;
    // false skips the scroll animation.
    binding.viewPager.adapter = adapter
    adapter.items = images
    adapter.notifyDataSetChanged()
    binding.viewPager.setCurrentItem(pos, false)

    updateTitle(pos, images.size)
    // The size is taken once, since this code never changes the list afterwards.
    val size = images.size

    binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
      override fun onPageSelected(position: Int) {
        updateTitle(position, size)
      }
    })
  }

  override fun setListeners() {
    binding.ivBack.setOnClickListener {
      finish()
    }
  }
}
