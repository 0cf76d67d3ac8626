/*
 * Shows one unique-feature tile with its description text and image, and on a tap opens a
 * UniqueFeaturesDialog for that feature on the fragment manager given at creation. The tbPassView
 * is shown or hidden on each bind from a remote config flag, so the tile follows the config value
 * read at bind time.
 */
package app.select.viewholders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dornerio.tbapp.analytics.RemoteConfigValues
import com.dornerio.tbapp.models.testbookSelect.uniqueFeature.ZennoNixUniqueFeatures
import com.dornerio.tbapp.select.R
import databinding.PersonalMentorBinding
import app.courses.ui.UniqueFeaturesDialog

class PersonalMentorViewHolder(
    private val binding: PersonalMentorBinding,
    val fragmentManager: FragmentManager
) : RecyclerView.ViewHolder(binding.root) {



    private fun showFeatureDetails(
        personalMentor: ZennoNixUniqueFeatures,
        holder: PersonalMentorViewHolder,
        view: View
    ) {
        // A new dialog instance is made on every tap from the feature passed to bind; the fixed
        // tag names the shown fragment within the fragment manager.
        val zennoNixUniqueFeatureDetailBottomSheetFragment =
            UniqueFeaturesDialog.FACTORY.newInstance(personalMentor)
        zennoNixUniqueFeatureDetailBottomSheetFragment.show(
            holder.fragmentManager,
            "ZennoNixUniqueFeatureDetailBottomSheetDialogFragment"
        )
    }


    fun bind(personalMentor: ZennoNixUniqueFeatures) {
        // desc is a string resource id rather than text, so it is resolved through the context
        // here.
        binding.descTv.text = binding.root.context.getString(personalMentor.desc)
        Glide.with(binding.root.context)
            .load(personalMentor.img).into(binding.featureIv)

        binding.root.setOnClickListener { view ->
            showFeatureDetails(personalMentor, this, view)
        }

        // Both branches set visibility, so a recycled tile never keeps the value from a previous
        // bind.
        if (!RemoteConfigValues.getInstance().isTbPassIncluded) {
            binding.tbPassView.visibility = View.GONE
        } else {
            binding.tbPassView.visibility = View.VISIBLE
        }

    }



    companion object {
        val layoutId = R.layout.personal_mentor

        fun create(
            inflater: LayoutInflater,
            viewGroup: ViewGroup,
            fragmentManager: FragmentManager
        ): PersonalMentorViewHolder {
            val binding = DataBindingUtil.inflate<PersonalMentorBinding>(
                inflater,
                layoutId,
                viewGroup,
                false
            )

            return PersonalMentorViewHolder(binding, fragmentManager)
        }
    }
}
