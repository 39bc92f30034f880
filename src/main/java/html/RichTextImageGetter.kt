/*
 * Supplies the images for Html-rendered text in a TextView. Each image source gets an empty
 * LevelListDrawable straight away. The image then loads asynchronously into that drawable, and the
 * TextView's text is reassigned so the loaded picture is drawn.
 */
package html

import android.graphics.drawable.Drawable
import android.graphics.drawable.LevelListDrawable
import android.text.Html
import android.widget.TextView
import image.ImageLoader
import image.ImageTarget

class RichTextImageGetter(
    private val textView: TextView,
    private val realWidth: Int
) : Html.ImageGetter {
    override fun getDrawable(source: String?): Drawable {
        val levelListDrawable = LevelListDrawable()
        ImageLoader.with(textView).load(source).into(object : ImageTarget() {
            override fun onResourceReady(resource: Drawable) {
                // Keeps the aspect ratio at realWidth: a 300x200 image with realWidth 600 gives
                // 600*200/300 = 400.
                val height =
                    (realWidth * resource.intrinsicHeight / (resource.intrinsicWidth * 1.0f)).toInt()
                levelListDrawable.addLevel(1, 1, resource)
                levelListDrawable.setBounds(0, 0, realWidth, height)
                // Switching to level 1 selects the drawable added just above.
                levelListDrawable.level = 1
                // 重新设置文本以刷新已加载的图片
                val text = textView.text
                textView.text = text
            }
        })
        // Returned before the load finishes, with no level added yet, so nothing shows until
        // onResourceReady runs.
        return levelListDrawable
    }
}
