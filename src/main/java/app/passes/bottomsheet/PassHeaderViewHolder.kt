/*
 * Binds the header row of the pass list by reading the stored mock test and self-paced counts from
 * preferences and filling them into the title template.
 */
package app.passes.bottomsheet

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.models.tbPassBottomSheet.TBPassBottomSheetHeader
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.resource_module.R

class PassHeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    fun bind(item: TBPassBottomSheetHeader) = itemView.run {
        // The counts come from preferences on each bind, not from the bound item; for example, a
        // count of 12 replaces "{testCount}" with "12".
        val testCount = MySharedPreferences.getMockTestCount().toString()
        val courseCount = MySharedPreferences.getSelfPacedCount().toString()

        // The header text is built but not shown anywhere
        val headerText = rootView.context.getString(R.string.pass_pop_title)
                    .replace(
                            "{testCount}",
                            testCount
                    ).replace("{courseCount}", courseCount)
    }

}
