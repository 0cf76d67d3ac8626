/*
 * Displays one feature page, with a title, a description and an image taken from a FeatureDetails
 * parcelable, and hides the down-arrow animation on the last page. create packs the details and
 * the last-page flag into arguments. onViewCreated reads them back and binds the inflated views.
 */
package app.courses.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.dornerio.tbapp.models.testbookSelect.uniqueFeature.FeatureDetails
import com.dornerio.tbapp.ui.R

class UniqueFeatureFragment : Fragment() {

    /**
     * Because title and desc go through getString, they must be string resource ids. The image is
     * loaded with Glide into featureImg, which the !! requires to exist in the layout. Without
     * details all three bindings are skipped.
     */
    private fun bindFeatureDetails() {
        getFeatureDetails()?.run {
            view?.findViewById<TextView>(R.id.featureTitleTv)?.text = getString(title)
            view?.findViewById<TextView>(R.id.featureDescTv)?.text = getString(desc)
            Glide.with(requireActivity()).load(img).into(view?.findViewById<ImageView>(R.id.featureImg)!!)
        }

        // The arrow is only ever hidden, never shown again. Without arguments the flag is null and
        // nothing changes; a missing key reads as false.
        getLastPageFlag()?.let {
            if (it) {
                view?.findViewById<LottieAnimationView>(R.id.down_arrow_lottie)?.visibility = View.GONE
            }
        }
    }

    private fun getLastPageFlag(): Boolean? = arguments?.getBoolean(IS_LAST_PAGE)

    private fun getFeatureDetails(): FeatureDetails? = arguments?.getParcelable(FEATURE_ARGS)

    companion object factory {
        private const val FEATURE_ARGS = "features"
        private const val IS_LAST_PAGE = "is_last_page"
        fun create(featureDetails: FeatureDetails, isLastPage: Boolean): UniqueFeatureFragment = UniqueFeatureFragment().apply {
            val args = Bundle().apply {
                putParcelable(FEATURE_ARGS, featureDetails)
                putBoolean(IS_LAST_PAGE, isLastPage)
            }
            arguments = args
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.tb_select_unique_features_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindFeatureDetails()
    }
}
