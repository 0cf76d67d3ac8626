package app.peltedor.layer

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.fentavio.peltedor.data.PeltedorGroupItem
import com.fentavio.peltedor.data.PeltedorImageLayer
import com.fentavio.peltedor.data.PeltedorLayerItem
import kotlin.math.roundToInt

/**
 * Shows an image layer of a story: a color, a gradient or an image (by its URL, or its path under
 * the group's base path), placed and sized in percent of the story frame. The layer counts as
 * loaded once the image has come (or failed); a color or gradient at once.
 */
@SuppressLint("ViewConstructor")
internal class ImageLayerView(
    context: Context,
    private val peltedorGroupItem: PeltedorGroupItem
) : LayerView(context) {

    private val imageView = ImageView(context).apply {
        isEnabled = false
        scaleType = ImageView.ScaleType.CENTER_CROP
    }

    init {
        addView(imageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    override fun bindLayerItem(peltedorLayerItem: PeltedorLayerItem) {
        val layer = peltedorLayerItem.peltedorLayer as? PeltedorImageLayer ?: return
        super.bindLayerItem(peltedorLayerItem)
        pivotX = 0f
        pivotY = 0f
        rotation = layer.rotation
        post { place(layer) }
        when (layer.imageSource) {
            PeltedorImageLayer.ImageSourceType.Color -> {
                layer.backgroundColor?.let { imageView.setBackgroundColor(it.color) }
                onLayerLoad()
            }
            PeltedorImageLayer.ImageSourceType.Gradient -> {
                val colors = layer.gradientColors?.map { it.color }?.toIntArray()
                if (colors != null && colors.size > 1) {
                    imageView.background = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors)
                } else {
                    colors?.firstOrNull()?.let { imageView.setBackgroundColor(it) }
                }
                onLayerLoad()
            }
            PeltedorImageLayer.ImageSourceType.ImageUrl,
            PeltedorImageLayer.ImageSourceType.ImagePath -> {
                val url = if (layer.imageSource == PeltedorImageLayer.ImageSourceType.ImagePath) {
                    "${peltedorGroupItem.basePath}${layer.imagePath}"
                } else {
                    layer.imageUrl
                }
                Glide.with(context.applicationContext)
                    .load(url)
                    .listener(LoadListener())
                    .into(imageView)
            }
        }
    }

    /** Places the layer in the story frame; nothing happens until the frame is a FrameLayout. */
    private fun place(layer: PeltedorImageLayer) {
        val parent = parent as? FrameLayout ?: return
        layoutParams = FrameLayout.LayoutParams(
            (parent.width * (layer.w / 100f)).roundToInt(),
            (parent.height * (layer.h / 100f)).roundToInt()
        ).apply {
            marginStart = (parent.width * (layer.x / 100f)).roundToInt()
            topMargin = (parent.height * (layer.y / 100f)).roundToInt()
        }
    }

    /** A failed image counts as loaded too, so the story never waits on it. */
    private inner class LoadListener : RequestListener<Drawable> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean {
            onLayerLoad()
            return false
        }

        override fun onResourceReady(
            resource: Drawable,
            model: Any?,
            target: Target<Drawable>,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            onLayerLoad()
            return false
        }
    }
}
