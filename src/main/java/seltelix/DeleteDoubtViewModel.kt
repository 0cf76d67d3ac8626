/*
 * Sends the delete or flag request that a DeleteDoubtBundle describes and announces success on the
 * global EventBus. deleteDoubt chooses a DoubtsRepo call by bundle.type, runs it on the io
 * scheduler and, back on the main thread, posts a DeleteDoubtEvent whose key names what was
 * removed. A type other than the four handled strings, or a bundle missing the ids its type needs,
 * sends nothing and posts nothing.
 */
package seltelix

import android.util.Log
import androidx.lifecycle.ViewModel
import com.dornerio.tbapp.models.bundles.DeleteDoubtBundle
import com.dornerio.tbapp.models.misc.AppPostNetworkResponse
import com.dornerio.tbapp.repo.repositories.DoubtsRepo
import de.greenrobot.event.EventBus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class DeleteDoubtViewModel(val repo: DoubtsRepo): ViewModel() {

    /**
     * Each branch subscribes and returns at once; only a successful response later leads to an
     * event.
     */
    fun deleteDoubt(bundle: DeleteDoubtBundle) {
        try {
            when(bundle.type) {
                "doubt" -> {
                    val doubtId = bundle.doubtId
                    if (doubtId != null) {
                        repo.deleteDoubt(doubtId)
                            ?.subscribeOn(Schedulers.io())
                            ?.observeOn(AndroidSchedulers.mainThread())
                            ?.subscribe({response ->
                                postDoubtDeleted(response, bundle)
                            }, {
                            })
                    }
                }
                "my_answer" -> {
                    // For my_answer the two checks below are exclusive on answerId. With both ids
                    // set, the answer is flagged and delete_answer is posted; with doubtId 7 and
                    // answerId null, deleteDoubt(7) runs and delete_doubt is posted.
                    val doubtId = bundle.doubtId
                    val answerId = bundle.answerId
                    if (doubtId != null && answerId != null) {
                        repo.flagAnswer(doubtId, answerId)
                            ?.subscribeOn(Schedulers.io())
                            ?.observeOn(AndroidSchedulers.mainThread())
                            ?.subscribe({response ->
                                postAnswerDeleted(response, bundle)
                            }, {
                            })
                    }
                    // Without an answer id the doubt itself is deleted
                    if (answerId == null && doubtId != null) {
                        repo.deleteDoubt(doubtId)
                            ?.subscribeOn(Schedulers.io())
                            ?.observeOn(AndroidSchedulers.mainThread())
                            ?.subscribe({response ->
                                postDoubtDeleted(response, bundle)
                            }, {
                            })
                    }

                }
                "comment" -> {
                    val commentId = bundle.commentId
                    if (commentId != null) {
                        repo.flagComment(commentId)
                            ?.subscribeOn(Schedulers.io())
                            ?.observeOn(AndroidSchedulers.mainThread())
                            ?.subscribe({response ->
                                postCommentDeleted(response, bundle)
                            }, {
                            })
                    }
                }
                "answers" -> {
                    // Unlike my_answer, answers never falls back to deleting the doubt: a missing
                    // answerId sends nothing.
                    val doubtId = bundle.doubtId
                    val answerId = bundle.answerId
                    if (doubtId != null && answerId != null) {
                        repo.flagAnswer(doubtId, answerId)
                            ?.subscribeOn(Schedulers.io())
                            ?.observeOn(AndroidSchedulers.mainThread())
                            ?.subscribe({response ->
                                postAnswerDeleted(response, bundle)
                            }, {
                            })
                    }

                }
            }
        } catch (e: Exception) {
            // The catch covers only exceptions thrown while building and subscribing, not errors
            // the streams emit later.
            Log.e("viewmodel", "failed")
        }


    }

    /**
     * The response is not inspected, here and in the two methods below; the bundle rides along so
     * listeners can tell which item was affected.
     */
    private fun postDoubtDeleted(response: AppPostNetworkResponse, bundle: DeleteDoubtBundle) {
        EventBus.getDefault().post(DeleteDoubtEvent("delete_doubt", bundle))
    }

    private fun postAnswerDeleted(response: AppPostNetworkResponse, bundle: DeleteDoubtBundle) {
        EventBus.getDefault().post(DeleteDoubtEvent("delete_answer", bundle))
    }

    private fun postCommentDeleted(response: AppPostNetworkResponse, bundle: DeleteDoubtBundle) {
        EventBus.getDefault().post(DeleteDoubtEvent("delete_comment", bundle))
    }
}
