/*
 * Tells DiffUtil how to compare list items, of which only Test objects can ever match. Two items
 * are the same when they are equal, and their contents are the same when id, status and
 * canUnlockTest all match. A pair with any other type counts as different.
 */
package app.pyp

import androidx.recyclerview.widget.DiffUtil

import com.dornerio.tbapp.models.common.pyp.IndividualYearFiltersTargetResponse

class TestDiffCallback : DiffUtil.ItemCallback<Any>() {
    override fun areItemsTheSame(old: Any, new: Any): Boolean {
        if (old !is IndividualYearFiltersTargetResponse.Data.YearWiseTest.Test || new !is IndividualYearFiltersTargetResponse.Data.YearWiseTest.Test) return false
        return old == new
    }

    override fun areContentsTheSame(old: Any, new: Any): Boolean {
        if (old !is IndividualYearFiltersTargetResponse.Data.YearWiseTest.Test || new !is IndividualYearFiltersTargetResponse.Data.YearWiseTest.Test) return false
        return old.id == new.id && old.status == new.status && old.canUnlockTest == new.canUnlockTest
    }
}
