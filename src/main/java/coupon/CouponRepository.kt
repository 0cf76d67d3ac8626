package coupon

import android.content.res.Resources
import com.dornerio.tbapp.network.BaseRepository

/**
 * The coupon data source of the saved-items page. Screens build it with their resources, which it
 * keeps for the texts of what it loads.
 */
class CouponRepository(val resources: Resources) : BaseRepository()
