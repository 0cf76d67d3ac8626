package seltelix

import com.dornerio.tbapp.models.bundles.DeleteDoubtBundle

/**
 * DeleteDoubtViewModel sets key to "delete_doubt", "delete_answer" or "delete_comment" to name
 * what was removed.
 */
class DeleteDoubtEvent(val key: String, val bundle: DeleteDoubtBundle?) {
    companion object

    /** What happened, as the key names it ("doubt_reported", "doubt_user_blocked", ...). */
    fun getAction(): String = key

    /** The doubt, answer or comment the action was on. */
    fun getDoubt(): DeleteDoubtBundle? = bundle
}
