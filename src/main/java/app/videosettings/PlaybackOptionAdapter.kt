package app.videosettings

import android.content.Context
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * Rows of PlaybackOptionDialog: one per (label, value) option; the current value is marked with a
 * bullet. A tap reports the option's value to the listener as a speed or a quality, by settingsType.
 */
class PlaybackOptionAdapter(
    private val context: Context?,
    private val options: ArrayList<Pair<String, Number>>,
    private val currentValue: Number,
    private val settingsType: Int,
    private val listener: VideoSettingsListener?
) : RecyclerView.Adapter<PlaybackOptionAdapter.OptionViewHolder>() {

    class OptionViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
        val textView = TextView(context ?: parent.context)
        textView.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val padding = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 16f, parent.resources.displayMetrics
        ).toInt()
        textView.setPadding(padding, padding, padding, padding)
        return OptionViewHolder(textView)
    }

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        val option = options[position]
        holder.textView.text = if (isSelected(option.second)) "\u2022    " + option.first else option.first
        holder.textView.setOnClickListener {
            if (settingsType == TYPE_SPEED) {
                listener?.onSpeedSelected(option.second.toFloat())
            } else if (settingsType == TYPE_QUALITY) {
                listener?.onQualitySelected(option.second.toInt())
            }
        }
    }

    override fun getItemCount(): Int = options.size

    // Speeds compare as Float, qualities as Int, as the dialog stores the current value.
    private fun isSelected(value: Number): Boolean {
        return if (settingsType == TYPE_SPEED) {
            value.toFloat() == currentValue.toFloat()
        } else {
            value.toInt() == currentValue.toInt()
        }
    }

    companion object {
        // The type codes of PlaybackOptionDialog.
        private const val TYPE_SPEED = 0
        private const val TYPE_QUALITY = 1
    }
}
