/*
 * Tells DiffUtil how to match and compare items in a list that mixes schedule, scholarship,
 * instalment, referral-card and lesson entries. Each method tests type pairs in a fixed order and
 * returns at the first pair where both items have that type. A pair of mixed types falls through
 * to the final class check in areItemsTheSame and is never matched. For that reason
 * areContentsTheSame only has to handle pairs of one type.
 */
package app.feed

import com.dornerio.tbapp.models.payment.instalment.InstalmentDetails
import com.dornerio.tbapp.models.purchasedCourse.dashboard.itemViewTypes.LessonItemViewType
import com.dornerio.tbapp.models.referral.referralCard.ReferralCardResponse
import com.dornerio.tbapp.models.scholarshipTest.ScholarshipTest
import com.dornerio.tbapp.models.testbookSelect.dailySchedule.DailyScheduleDateResponse
import androidx.recyclerview.widget.DiffUtil

class MixedItemDiffCallback : DiffUtil.ItemCallback<Any>() {

    /**
     * Schedule, scholarship and instalment items match on full equality, and referral cards on
     * their data. Lesson items match on their id. Any other pair counts as the same item when both
     * are of the same class.
     */
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        if (
            oldItem is DailyScheduleDateResponse && newItem is DailyScheduleDateResponse
        ) {
            return oldItem == newItem
        }
        if(oldItem is ScholarshipTest && newItem is ScholarshipTest) {
            return oldItem == newItem
        }
        if (
            oldItem is InstalmentDetails && newItem is InstalmentDetails
        ) {
            return oldItem == newItem
        }
        if (oldItem is ReferralCardResponse && newItem is ReferralCardResponse) {
            return oldItem.data == newItem.data
        }
        if (oldItem is LessonItemViewType && newItem is LessonItemViewType) {
            return oldItem.id == newItem.id
        }
        return oldItem.javaClass == newItem.javaClass
    }

    /**
     * DiffUtil calls this only for pairs that areItemsTheSame matched. Schedules compare just
     * their date lists, and lessons compare id together with lessonResponse.
     */
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        if (
            oldItem is DailyScheduleDateResponse && newItem is DailyScheduleDateResponse
        ) {
            return (
                        oldItem.dailyScheduleDateList == newItem.dailyScheduleDateList
                    )
        }
        if (
            oldItem is LessonItemViewType && newItem is LessonItemViewType
        ) {
            return (
                    oldItem.id == newItem.id &&
                            oldItem.lessonResponse == newItem.lessonResponse
                    )
        }
        if(oldItem is ScholarshipTest && newItem is ScholarshipTest) {
            // Scholarship tests were matched on full equality, but their contents are judged on
            // data alone.
            return oldItem.data == newItem.data
        }
        if (
            oldItem is InstalmentDetails && newItem is InstalmentDetails
        ) {
            // All four checks must hold, so two unequal details are always reported as changed,
            // whatever their amounts.
            return (
                    oldItem == newItem &&
                            oldItem._id == newItem._id &&
                            oldItem.paidAmount == newItem.paidAmount &&
                            oldItem.pendingAmount == newItem.pendingAmount
                    )
        }
        if (oldItem is ReferralCardResponse && newItem is ReferralCardResponse) {
            // The ?. chain gives null when data or card is missing, so two responses that both
            // lack a card compare as unchanged.
            return oldItem.data?.card?.id == newItem.data?.card?.id
        }
        // Any other same-class pair counts as unchanged, so DiffUtil does not rebind it.
        return true
    }

}
