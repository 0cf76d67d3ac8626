/*
 * Shows one image URL inside the preview pager. newInstance stores the URL in the arguments under
 * a fixed key, and getImageUrl reads it back. loadImage then fetches it with Glide once the
 * activity is created and the view exists.
 */
package doubts.preview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.Target
import com.dornerio.tbapp.base_doubt.R

class ImagePageFragment : Fragment() {

    companion object Factory {
        private val imageKey: String = "IMG_KEY"

        fun getImageKey() = imageKey

        fun newInstance(imgurl: String?): ImagePageFragment {
            val args = Bundle()
            args.putString(getImageKey(), imgurl)
            val fragment = ImagePageFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private fun getImageUrl(): String? = arguments?.getString(getImageKey())

    private fun loadImage() {
        // With no URL, the ImageView is left empty.
        val url = getImageUrl() ?: return
        Glide.with(requireContext())
            .load(url)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .dontAnimate()
            .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
            .skipMemoryCache(false)
            .into(requireView().findViewById<ImageView>(R.id.previewIV))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        loadImage()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.doubt_img_preview_item, container, false)
    }
}
