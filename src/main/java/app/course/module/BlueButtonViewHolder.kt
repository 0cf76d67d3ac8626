/*
 * Shows one button row whose label comes from a BlueButtonViewType and whose click is broadcast
 * instead of handled here. The companion's create inflates the data-bound layout and builds the
 * holder. bind sets the text and the listener. A click posts a ViewClickedEvent carrying the bound
 * item to the default EventBus, so any registered subscriber reacts to it.
 */
package app.course.module

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.course.databinding.BlueButtonBinding
import com.dornerio.tbapp.base_course.R
import com.dornerio.tbapp.models.BlueButtonViewType
import com.dornerio.tbapp.models.ViewClickedEvent
import de.greenrobot.event.EventBus

class BlueButtonViewHolder(private var context: Context, private val binding: BlueButtonBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(blueButtonViewType: BlueButtonViewType) {
        val cta = blueButtonViewType.getCta(context)
        binding.button.text = cta
        // The listener captures this bind's item, so a recycled holder that is bound to another
        // item replaces it and posts the new item.
        binding.button.setOnClickListener { view -> onButtonClicked(blueButtonViewType, view) }

    }

    companion object FACTORY {

        val layoutId = R.layout.item_blue_button

        fun create(context: Context, inflater: LayoutInflater, parent: ViewGroup): BlueButtonViewHolder {
            val binding = DataBindingUtil.inflate<BlueButtonBinding>(inflater, layoutId, parent, false)
            return BlueButtonViewHolder(context, binding!!)
        }

        private fun onButtonClicked(blueButtonViewType: BlueButtonViewType, view: View) {
            val blueButtonClickedEvent = ViewClickedEvent(blueButtonViewType)
            EventBus.getDefault().post(blueButtonClickedEvent)
        }
    }
}
