/*
 * Loads a test's bucket info from the repository and emits it once, wrapped in a Success holding a
 * BucketInfo. Each repository Bucket is mapped by toBucket2, which maps its sections through
 * toSubject. Buckets or sections missing required fields become null entries instead of being
 * dropped. If the repository returns null or has no bucket list, the flow completes without
 * emitting anything, and any exception is emitted as an Error.
 */
package test.preinstructions.usecases

import com.dornerio.tbapp.models.tests.preInstructions.Bucket
import com.dornerio.tbapp.models.tests.preInstructions.Section
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.repo.repositories.TestRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import test.preinstructions.bucketinfo.BucketInfo
import test.preinstructions.models.Bucket2
import test.preinstructions.models.BucketSubject

class BucketInfoUseCase(val testRepo: TestRepository) {

    suspend operator fun invoke(testId: String): Flow<RequestResult<Any>> = flow {
        try {
            // A null response or a null buckets list leaves listBucket null, so the let below is
            // skipped and nothing is emitted.
            val listBucket = testRepo.getTestBucketInfo(testId)?.buckets?.map { it.toBucket2() }
            listBucket?.let { bucketList ->
                emit(
                    RequestResult.Success(
                        BucketInfo(
                            bucketList = bucketList
                        )
                    )
                )

            }

        } catch (e: java.lang.Exception) {
            // Exceptions from the repository call or the mapping both end up here as a single
            // Error emission.
            emit(RequestResult.Error(e))

        }


    }

    private fun Section?.toSubject(): BucketSubject? {
        val title = this?.title
        val id = this?.id
        // Returns null unless the section, its title and its id are all present; a missing
        // isChosen counts as not chosen.
        return when {
            this == null -> {
                null
            }
            title == null -> {
                null
            }
            id == null -> {
                null
            }
            else -> {
                BucketSubject(
                    subjectId = id,
                    subjectName = title,
                    chosen = isChosen ?: false
                )
            }
        }

    }

    private fun Bucket?.toBucket2(): Bucket2? {
        val bucketId = this?._id
        return when {
            this == null -> {
                null
            }
            bucketId == null -> {
                null
            }
            else -> {
                // Invalid sections stay in this list as null entries, so sections can hold nulls
                // while chosenSections filters them out.
                val sections = sections?.map {
                    it.toSubject()
                }
                // loadedOnVisible and chosenSection can only be true when the bucket has exactly
                // one section. For example, one section with isChosen true makes both true, while
                // two sections make both false. A missing attempt limit or duration becomes 0.
                Bucket2(
                    bucketId = bucketId,
                    sections = sections ?: emptyList(),
                    chosenSections = sections?.filterNotNull()?.filter { it.chosen }
                        ?: emptyList(),
                    name = title,
                    loadedOnVisible = sections?.size == 1,
                    chosenSection = (sections?.size == 1 && this.sections?.get(0)?.isChosen
                        ?: false),
                    maxAttemptLimit = maxAttemptLimit
                        ?: 0,
                    sectionDuration = sectionDuration ?: 0
                )
            }
        }
    }
}
