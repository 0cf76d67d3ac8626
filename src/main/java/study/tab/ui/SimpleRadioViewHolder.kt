package study.tab.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.study_module.R
import com.dornerio.tbapp.models.galveVan.SimpleRadioCallback
import com.dornerio.tbapp.models.galveVan.components.SimpleRadio

/**
 * One choice of a radio list: its two lines of text and whether it is chosen. A tap anywhere on
 * the row hands the choice's id and top text to the callback.
 */
class SimpleRadioViewHolder(
    private val rowView: View,
    private val onClick: (SimpleRadioCallback) -> Unit
) : RecyclerView.ViewHolder(rowView) {

    private val radioButton: RadioButton = rowView.findViewById(R.id.simple_radio_button)
    private val topText: TextView = rowView.findViewById(R.id.simple_radio_top_text)
    private val bottomText: TextView = rowView.findViewById(R.id.simple_radio_bottom_text)

    fun bind(data: SimpleRadio) {
        topText.text = data.topText
        bottomText.text = data.bottomText
        // An empty second line takes no room.
        bottomText.visibility = if (data.bottomText.isEmpty()) View.GONE else View.VISIBLE
        radioButton.isChecked = data.isSelected
        val click = View.OnClickListener { onClick(SimpleRadioCallback(data.id, data.topText)) }
        rowView.setOnClickListener(click)
        radioButton.setOnClickListener(click)
    }

    companion object Factory {
        /** Lets callers write SimpleRadioViewHolder.factory.create(...). */
        val factory: Factory get() = this

        @LayoutRes
        val layoutId: Int = R.layout.item_simple_radio

        fun create(
            inflater: LayoutInflater,
            parent: ViewGroup,
            onClick: (SimpleRadioCallback) -> Unit
        ): SimpleRadioViewHolder =
            SimpleRadioViewHolder(inflater.inflate(layoutId, parent, false), onClick)
    }
}
