// Stand-in for Coil Compose 1.4.0 (coil.compose): rememberImagePainter builds the Coil image
// request for its data with the composition's context and keeps it with the image loader. The
// stand-in draws nothing, so the image is not loaded.
package coil.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import coil.ImageLoader
import coil.imageLoader
import coil.request.ImageRequest

@Stable
class ImagePainter internal constructor(
    val request: ImageRequest,
    val imageLoader: ImageLoader
) : Painter() {
    override val intrinsicSize: Size get() = Size.Unspecified
}

@Composable
fun rememberImagePainter(
    data: Any?,
    imageLoader: ImageLoader = LocalContext.current.imageLoader,
    builder: ImageRequest.Builder.() -> Unit = {}
): ImagePainter {
    val request = ImageRequest.Builder(LocalContext.current).apply(builder).data(data).build()
    return remember(request, imageLoader) { ImagePainter(request, imageLoader) }
}
