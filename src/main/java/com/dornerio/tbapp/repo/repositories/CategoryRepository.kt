package com.dornerio.tbapp.repo.repositories

import android.content.res.Resources
import app.passes.PassNoticeHelper
import com.dornerio.tbapp.models.passes.TBPass
import com.dornerio.tbapp.network.BaseRepository

/**
 * Pass prices for the course and category screens: the lowest price per month that a list of
 * passes starts from, and the old price of that same pass.
 */
class CategoryRepository(private val resources: Resources) : BaseRepository() {

    /** The lowest price per month among the passes; 0 for no passes. */
    fun getNewMinPricePerMonth(passes: ArrayList<TBPass>): Int =
        cheapestPass(passes)?.let { PassNoticeHelper.getPricePerMonth(it.cost, it.durationInDays) } ?: 0

    /** The old (before discount) price per month of the pass with the lowest price; 0 for none. */
    fun getOldMinPricePerMonth(passes: ArrayList<TBPass>): Int =
        cheapestPass(passes)?.let { PassNoticeHelper.getPricePerMonth(it.oldCost, it.durationInDays) } ?: 0

    private fun cheapestPass(passes: List<TBPass>): TBPass? =
        passes.minByOrNull { PassNoticeHelper.getPricePerMonth(it.cost, it.durationInDays) }
}
