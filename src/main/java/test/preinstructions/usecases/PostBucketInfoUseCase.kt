/*
 * Sends a test's section choices to the repository and emits the outcome. Every non-null subjectId
 * from each Bucket2 in the list is collected and joined with commas. Emits Success only when the
 * result is non-null and flagged success; otherwise the flow completes without emitting, and any
 * exception is emitted as an Error.
 */
package test.preinstructions.usecases

import android.text.TextUtils
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.repo.repositories.TestRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import test.preinstructions.models.Bucket2

class PostBucketInfoUseCase(val testRepo: TestRepository) {

    suspend operator fun invoke(
        testId: String,
        bucket2List: List<Any>,
    ): Flow<RequestResult<Any>> = flow {
        try {
            val bucketSections = mutableListOf<String>()
            // Items that are not Bucket2 are skipped. Every section id is sent regardless of its
            // chosen flag.
            bucket2List.forEach { bucket ->
                if (bucket is Bucket2)
                    bucket.sections.forEach {
                        it?.subjectId?.let {
                            bucketSections.add(it)
                        }
                    }

            }
            // For example, ids "a" and "b" become "a,b".
            val sections = TextUtils.join(",", bucketSections)
            val result = testRepo.postSectionChoices(testId, sections)
            // A null result returns early, and a result with success false matches no branch, so
            // neither emits.
            when {
                result == null -> {
                    return@flow
                }
                result.success -> {
                    emit(
                        RequestResult.Success(result)
                    )
                }
            }

        } catch (e: Exception) {
            emit(RequestResult.Error(e))

        }

    }
}
