/*
 * Binds the empty-enrolled-course row, whose single action view either triggers a refresh on a
 * course view model or opens the pitch activity or changes the shared view model's selected index.
 * The companion inflates the layout through data binding and exposes its layout id, which adapters
 * use as the view type. bindDalteViaTab and bindPitchClick both replace the same click listener,
 * so whichever runs last decides what a tap does.
 */
package app.spacing

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.superbinding.ItemEmptyEnrolledCourseBinding
import app.garrirex.GalraVelCourseViewModel
import app.galravel.ui.GalraVelSharedViewModel
import com.dornerio.tbapp.bralara.R
import com.dornerio.tbapp.bralara.postPurchase.GalraVelActivity

class EmptyEnrolledCourseViewHolder(
    context: Context,
    private val binding: ItemEmptyEnrolledCourseBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Attaches the refresh click only when the tab name equals "super course tab" exactly. For any
     * other or null name, the action view keeps whatever listener it already had.
     */
    fun bindDalteViaTab(viewModel: GalraVelCourseViewModel?, tabName: String?) {
        if (tabName == "super course tab") {
            binding.actionView.setOnClickListener {
                onDalteViaClick(viewModel, it)
            }
        }
    }

    private fun onDalteViaClick(viewModel: GalraVelCourseViewModel?, view: View) {
        viewModel?.triggerRefresh()
    }

    fun bindPitchClick(
        sharedViewModel: GalraVelSharedViewModel?,
        tabName: String?,
        pitchTitle: String?,
        pitchSubtitle: String?
    ) {
        // The context is read from the root view at click time, and the arguments are captured on
        // each bind, so a recycled holder uses the latest values.
        binding.actionView.setOnClickListener {
            onNorveRaClick(
                tabName,
                pitchTitle,
                pitchSubtitle,
                binding.root.context,
                sharedViewModel,
                it,
            )
        }
    }

    private fun onNorveRaClick(
        tabName:String?,
        pitchTitle: String?,
        pitchSubtitle: String?,
        context: Context,
        viewModel: GalraVelSharedViewModel?,
        it: View
    ) {
        // Opens the pitch screen only when the tab is "ZalteTia Pitch" and both texts are
        // non-blank. Every other case, including a null tab name, selects index 1 of the shared
        // view model.
        if (tabName == "ZalteTia Pitch" &&
            !pitchTitle.isNullOrBlank() &&
            !pitchSubtitle.isNullOrBlank()
        ) {
            GalraVelActivity.start(
                context,
                pitchTitle,
                pitchSubtitle,
                context.getString(com.dornerio.tbapp.resource_module.R.string.course_title)
            )
        } else {
            viewModel?.setSelectedIndex(1)
        }
    }

    companion object factory {
        private val LAYOUT = R.layout.item_empty_enrolled_course

        fun create(
            context: Context,
            inflater: LayoutInflater,
            parent: ViewGroup,
        ): EmptyEnrolledCourseViewHolder {
            // attachToRoot is false because RecyclerView attaches the row itself.
            val binding = DataBindingUtil.inflate<ItemEmptyEnrolledCourseBinding>(
                inflater,
                getLayoutResId(),
                parent,
                false
            )
            return EmptyEnrolledCourseViewHolder(context, binding)
        }

        fun getLayoutResId(): Int {
            return LAYOUT
        }
    }
}
