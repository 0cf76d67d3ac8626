/*
 * Binds the drawer's theme row. It shows the label and icon, sets the switch and the "ON"/"OFF"
 * text from the stored theme value, and sends each switch change to onThemeChanged.
 */
package app.tracking

import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.android.models.DrawerListItemData
import com.dornerio.tbapp.prefs.MySharedPreferences
import databinding.DrawerThemeItemBinding

class ThemeViewHolder(
    private val binding: DrawerThemeItemBinding  ,
    val clickListener: DrawerAdapter.ClickListener
) :
    RecyclerView.ViewHolder(binding.root) {
    private fun bindToggle() {
        // Each change of the switch is passed on with the new checked state.
        binding.switchTheme.setOnCheckedChangeListener { buttonView, isChecked ->
            clickListener.onThemeChanged(isChecked)
        }
    }
    fun bind(data: DrawerListItemData){
        binding.tvLabel.text =data.label
        binding.ivIcon.setImageResource(data.resId)
        // The switch is on only when the stored theme value is exactly 1.
        binding.switchTheme.isChecked = MySharedPreferences.getTheme() == 1
        // The text is written only during bind, so it shows the switch state from the last bind.
        binding.tvThemeState.text = if(binding.switchTheme.isChecked) "ON" else "OFF"
        bindToggle()
    }
}
