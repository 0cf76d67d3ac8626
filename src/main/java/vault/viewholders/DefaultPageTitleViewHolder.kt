/*
 * Shows a vault page heading in the landing screens' title layout: create inflates the layout
 * through data binding into a holder, and bind copies the DefaultPageTitle's title into its text.
 */
package vault.viewholders

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.LandingScreenTitleBinding
import com.dornerio.tbapp.models.vault.DefaultPageTitle
import com.dornerio.study_module.R

/** A heading row of the vault page, shown in the landing screens' title row. */
class DefaultPageTitleViewHolder(val binding: LandingScreenTitleBinding) :
    RecyclerView.ViewHolder(binding.root) {

    companion object {
        @LayoutRes
        val layoutRes: Int = R.layout.item_landing_screen_title

        fun create(inflater: LayoutInflater, parent: ViewGroup): DefaultPageTitleViewHolder {
            // Passing false leaves attaching the row to the RecyclerView, which requires this,
            // while parent still supplies the row's layout params.
            val binding: LandingScreenTitleBinding =
                DataBindingUtil.inflate(inflater, layoutRes, parent, false)
            return DefaultPageTitleViewHolder(binding)
        }
    }

    fun bind(data: DefaultPageTitle) {
        binding.titleText.text = data.title
    }
}
