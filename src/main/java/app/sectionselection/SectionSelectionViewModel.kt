package app.sectionselection

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.bucket.BucketItem
import com.dornerio.tbapp.network.RequestResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import model.Bucket
import test.preinstructions.bucketinfo.BucketInfo
import test.preinstructions.models.Bucket2
import test.preinstructions.models.BucketSubject
import test.preinstructions.usecases.BucketInfoUseCase
import test.preinstructions.usecases.PostBucketInfoUseCase

/**
 * Drives the pre-instructions screen of a sectional test: it loads the test's buckets, keeps the
 * subjects chosen in each (through the section sheet, or the checkbox of an optional bucket) and
 * posts the choice, after which [readyLiveData] turns true.
 */
class SectionSelectionViewModel(
    private val bucketInfoUseCase: BucketInfoUseCase,
    private val postBucketInfoUseCase: PostBucketInfoUseCase
) : ViewModel() {

    /** True once the chosen sections are saved and the test can start. */
    val readyLiveData = MutableLiveData<Boolean>()

    private val screenState = MutableStateFlow(PreInstructionsState())

    private val sheetState = MutableStateFlow<SectionSelectionState?>(null)

    /** The section sheet of the bucket last opened; null before any is opened. */
    val state: StateFlow<SectionSelectionState?> = sheetState

    fun state(): StateFlow<PreInstructionsState> = screenState

    fun fetchInstructions(testId: String) {
        fetchBucketInfo(testId)
    }

    fun fetchBucketInfo(testId: String) {
        screenState.value = screenState.value.copy(isLoading = true, error = null)
        viewModelScope.launch {
            bucketInfoUseCase(testId).collect { result ->
                when (result) {
                    is RequestResult.Success -> {
                        val bucketInfo = result.data as? BucketInfo
                        screenState.value = screenState.value.copy(
                            buckets = bucketInfo?.bucketList?.filterNotNull()?.map { it.toBucketItem() }
                        )
                    }
                    is RequestResult.Error -> screenState.value = screenState.value.copy(error = result.error)
                    is RequestResult.Loading -> Unit
                }
            }
            // The use case may end without emitting (no buckets in the response).
            screenState.value = screenState.value.copy(isLoading = false)
        }
    }

    /** Opens the sheet on [bucketId]: its sections, ticked where already chosen. */
    fun setSelectedSubject(bucketId: String) {
        val item = bucketItems().firstOrNull { it.id == bucketId } ?: return
        val chosenIds = item.subjects.map { it.id }
        val sections = item.sections.map { it.copy(isChecked = it.id in chosenIds) }
        sheetState.value = SectionSelectionState(
            sections = sections,
            sectionId = item.id,
            title = item.name,
            maxSubjects = item.maxSubjects,
            minPerSubject = item.durationMinutes,
            selectedCount = sections.count { it.isChecked }
        )
    }

    /** Ticks or unticks [section] (carrying its new isChecked) on the open sheet of [bucketId]. */
    fun onSectionSelected(section: Bucket, bucketId: String) {
        val current = sheetState.value ?: return
        if (current.sectionId != bucketId) return
        val sections = current.sections.map { if (it.id == section.id) section else it }
        sheetState.value = current.copy(sections = sections, selectedCount = sections.count { it.isChecked })
    }

    /** Adds the sections ticked on the sheet to [bucketId] as its chosen subjects. */
    fun selectBucket(bucketId: String) {
        val sheet = sheetState.value ?: return
        if (sheet.sectionId != bucketId) return
        val chosen = sheet.sections.filter { it.isChecked }
        updateBucket(bucketId) { it.withSubjects(chosen, chosen.isNotEmpty()) }
    }

    /** Ticks or unticks an optional bucket: its single section becomes chosen or not. */
    fun toggleOptionalBucket(bucketId: String, isSelected: Boolean) {
        updateBucket(bucketId) { item ->
            item.withSubjects(if (isSelected) item.sections.map { it.copy(isChecked = true) } else emptyList(), isSelected)
        }
    }

    /** Posts the chosen sections of every bucket; a failure is shown as a warning. */
    fun postBucketInfo(testId: String) {
        val chosenBuckets = bucketItems().map { item ->
            val chosen = item.subjects.map { BucketSubject(subjectId = it.id, subjectName = it.name, chosen = true) }
            Bucket2(
                bucketId = item.id,
                sections = chosen,
                chosenSections = chosen,
                name = item.name,
                loadedOnVisible = item.isOptional,
                chosenSection = item.isChecked,
                maxAttemptLimit = item.maxSubjects,
                sectionDuration = item.durationMinutes
            )
        }
        screenState.value = screenState.value.copy(warning = null)
        viewModelScope.launch {
            postBucketInfoUseCase(testId, chosenBuckets).collect { result ->
                when (result) {
                    is RequestResult.Success -> readyLiveData.value = true
                    is RequestResult.Error -> screenState.value = screenState.value.copy(warning = result.error)
                    is RequestResult.Loading -> Unit
                }
            }
        }
    }

    private fun bucketItems(): List<BucketItem> = screenState.value.buckets.orEmpty().filterIsInstance<BucketItem>()

    private fun updateBucket(bucketId: String, change: (BucketItem) -> BucketItem) {
        val buckets = screenState.value.buckets ?: return
        screenState.value = screenState.value.copy(
            buckets = buckets.map { if (it is BucketItem && it.id == bucketId) change(it) else it }
        )
    }

    private fun BucketItem.withSubjects(chosen: List<Bucket>, checked: Boolean) = BucketItem(
        id = id,
        name = name,
        isOptional = isOptional,
        isChecked = checked,
        subjects = chosen,
        sections = sections,
        maxSubjects = maxSubjects,
        durationMinutes = durationMinutes
    )

    /** A bucket of a single section is optional: its checkbox chooses that section. */
    private fun Bucket2.toBucketItem(): BucketItem {
        val all = sections.filterNotNull().map { Bucket(name = it.subjectName, isChecked = it.chosen, id = it.subjectId) }
        return BucketItem(
            id = bucketId,
            name = name,
            isOptional = loadedOnVisible,
            isChecked = if (loadedOnVisible) chosenSection else chosenSections.isNotEmpty(),
            subjects = chosenSections.map { Bucket(name = it.subjectName, isChecked = true, id = it.subjectId) },
            sections = all,
            maxSubjects = maxAttemptLimit,
            durationMinutes = sectionDuration
        )
    }
}

/** The pre-instructions screen: loading, a load error, a save warning, and the bucket rows. */
data class PreInstructionsState(
    val isLoading: Boolean = false,
    val error: Throwable? = null,
    val warning: Throwable? = null,
    val buckets: List<Any>? = null
)

/** The section sheet of one bucket ([sectionId]): its sections and the limits on choosing them. */
data class SectionSelectionState(
    val sections: List<Bucket>,
    val sectionId: String?,
    val title: String?,
    val maxSubjects: Int,
    val minPerSubject: Int,
    val selectedCount: Int
)
