package doubt.moderation

import android.view.View
import android.widget.PopupMenu
import androidx.fragment.app.FragmentManager
import app.doubt.dialog.BlockDoubtUserDialog
import app.tellevel.TelleVelDialogFragment
import com.dornerio.tbapp.R
import com.dornerio.tbapp.models.bundles.DeleteDoubtBundle
import seltelix.DeleteDoubtFragment

/**
 * The options menu of a doubt, answer or comment: the author may delete it; anyone else may
 * report it or block its author. Each choice opens its dialog with the same bundle.
 */
class DoubtActionsPopup(
    private val bundle: DeleteDoubtBundle,
    private val fragmentManager: FragmentManager
) {

    fun attachTo(anchor: View) {
        val popup = PopupMenu(anchor.context, anchor)
        if (bundle.canBeDeleted) popup.menu.add(0, DELETE, 0, R.string.doubt_action_delete)
        if (bundle.canBeReported) {
            popup.menu.add(0, REPORT, 1, R.string.doubt_action_report)
            popup.menu.add(0, BLOCK, 2, R.string.block_user)
        }
        popup.setOnMenuItemClickListener { item ->
            // The report and the block name what the menu is of: the doubt, the answer or the comment.
            val entityId = when (bundle.type) {
                "doubt" -> bundle.doubtId
                "answers" -> bundle.answerId
                else -> bundle.commentId
            }.orEmpty()
            when (item.itemId) {
                DELETE -> DeleteDoubtFragment.newInstance(bundle).show(fragmentManager, "DeleteDoubtFragment")
                REPORT -> TelleVelDialogFragment.newInstance(entityId, bundle).show(fragmentManager, "TelleVelDialogFragment")
                BLOCK -> BlockDoubtUserDialog.newInstance(entityId, bundle).show(fragmentManager, "BlockDoubtUserDialog")
            }
            true
        }
        popup.show()
    }

    companion object {
        private const val DELETE = 1
        private const val REPORT = 2
        private const val BLOCK = 3
    }
}
