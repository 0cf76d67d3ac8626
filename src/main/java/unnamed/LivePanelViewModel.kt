package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dornerio.tbapp.models.misc.AppBanner
import com.dornerio.tbapp.models.misc.AppBannerData

/**
 * The view model behind a live-panel list. A tap on a looping banner is handed on through
 * [bannerClicked] as the banner that was tapped, for the screen to open its deeplink; a tap whose
 * position lies outside the banners is dropped.
 */
open class LivePanelViewModel : ViewModel() {

    val bannerClicked = MutableLiveData<AppBanner>()

    open fun onBannerClicked(bannerData: AppBannerData, tabPosition: Int, itemPosition: Int) {
        bannerData.data.getOrNull(itemPosition)?.let { bannerClicked.value = it }
    }
}
