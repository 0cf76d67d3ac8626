/*
 * Loads onboarding data through OnboardingRepo on viewModelScope and publishes each request on its
 * own LiveData, first as Loading and then as Success or Error. getHeaderData also stores the
 * target group lists and the selected supergroup in fields. removeFromMoreCategory,
 * addToMainCategory and selectDefaultCategoryItem then edit or read those lists in place. Until a
 * header load supplies group data, they work on two empty lists.
 */
package app.onboarding.cylatix

import android.content.res.Resources
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dornerio.tbapp.models.onboarding.models.OnboardingCategoryClickedEvent
import com.dornerio.tbapp.models.onboarding.models.TargetCategoryItem
import com.dornerio.tbapp.models.onboarding.models.TargetGroupItemsViewType
import com.dornerio.tbapp.models.onboarding.models.TargetSuperGroup
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.repo.repositories.TargetRepository
import app.onboarding.OnboardingRepo
import kotlinx.coroutines.launch

class CylaTixViewModel(private val resources: Resources) : ViewModel() {

    val repository: OnboardingRepo = OnboardingRepo(resources)
    val allTargetsResult = MutableLiveData<RequestResult<Any>>()
    val targetsByGroupResult = MutableLiveData<RequestResult<Any>>()
    val headerDataResult = MutableLiveData<RequestResult<Any>>()
    var selectedCategory: TargetSuperGroup.Data.TargetCategory? = null
    /**
     * Replaced wholesale by getHeaderData; the list helpers below mutate whichever instance is
     * current.
     */
    var targetGroupItems = TargetGroupItemsViewType(ArrayList(), ArrayList())
    private val targetRepo = TargetRepository()
    /**
     * Starts with a default item already marked selected, so observers get a value before any
     * header load.
     */
    val selectedCategoryItem = MutableLiveData(TargetCategoryItem(isSelected = true))
    val secondaryCategoryItem = MutableLiveData<TargetCategoryItem>()

    fun getAllTargets(examCategory: OnboardingCategoryClickedEvent) {
        viewModelScope.launch {
            try {
                // Setting value directly is valid here because viewModelScope runs on the main
                // dispatcher.
                allTargetsResult.value = RequestResult.Loading("Loading")
                val response = repository.getCategoryExams(examCategory)
                allTargetsResult.value = RequestResult.Success(response)
            } catch (e: Exception) {
                e.printStackTrace()
                allTargetsResult.value = RequestResult.Error(e)
            }
        }
    }

    fun getHeaderData(tsgId: String, type: OnboardingCategoryClickedEvent.Companion.ExamType) {
        viewModelScope.launch {
            try {
                headerDataResult.value = RequestResult.Loading("Loading")
                // If targetGroupData is null, the previous targetGroupItems are kept, but
                // selectedCategory is always overwritten.
                val headerData = repository.getHeaderData(tsgId, type)

                //set the targetGroups data
                headerData.targetGroupData?.let{targetGroupItems = it}

                //set the selected target supergroup
                selectedCategory = headerData.targetSupergroupDetails

                // Only the items list is published; the groups and the supergroup are read from
                // the fields instead.
                headerDataResult.value = RequestResult.Success(headerData.items)
            } catch (e: Exception) {
                e.printStackTrace()
                headerDataResult.value = RequestResult.Error(e)
            }
        }
    }

    fun getTargetsByGroup(
        categoryItem: TargetCategoryItem?,
        superGroupID: String,
        superGroupName: String,
        type: OnboardingCategoryClickedEvent.Companion.ExamType?
    ) {
        viewModelScope.launch {
            try {
                targetsByGroupResult.value = RequestResult.Loading("Loading")
                val itemsList =
                    repository.getTargetsByGroup(categoryItem, superGroupID, superGroupName, type)
                targetsByGroupResult.value = RequestResult.Success(itemsList)
            } catch (e: Exception) {
                e.printStackTrace()
                targetsByGroupResult.value = RequestResult.Error(e)
            }
        }
    }

    /**
     * Example: main [A, B, M] and more [X]; removing X empties more, so the last main entry goes,
     * leaving [A, B]. The last entry is removed whenever more is empty, even if nothing was
     * removed from it, and removeLast throws on an empty main list.
     */
    fun removeFromMoreCategory(categoryItem: TargetCategoryItem) {
        if (targetGroupItems.moreCategory.contains(categoryItem)) {
            targetGroupItems.moreCategory.remove(categoryItem)
        }
        if (targetGroupItems.moreCategory.size == 0) {
            targetGroupItems.mainCategory.removeLast()
        }
    }

    fun addToMainCategory(categoryItem: TargetCategoryItem) {
        if (!targetGroupItems.mainCategory.contains(categoryItem)) {
            // Inserts before the last entry, so [A, B, M] plus C becomes [A, B, C, M]. On an empty
            // main list, the index -1 throws.
            targetGroupItems.mainCategory.add(targetGroupItems.mainCategory.size - 1, categoryItem)
        }
    }

    fun selectDefaultCategoryItem() {
        // Skipped for an empty list, so the previous selection stays.
        if (targetGroupItems.mainCategory.size > 0)
            selectedCategoryItem.value = targetGroupItems.mainCategory[0]
    }
}
