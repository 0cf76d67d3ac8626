/*
 * Renders one question's answer choices as a horizontal radio group inside the options container
 * and reports taps to the test fragment. bind rebuilds the group from the item's option list on
 * every call and checks the option whose id matches the item's attempted option. It also gives
 * each button a throttled click handler. A tap recolours the buttons and calls onOptionSelected
 * with the tapped id, or with an empty string when the tapped option was already the attempted
 * one. The Factory inflates the item layout through data binding.
 */
package asm.viewholders

import android.content.res.ColorStateList
import android.text.Html
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.test.AsmSingleCompOptionsBinding
import app.utils.ThemeUtils
import app.utils.UiHelper
import com.dornerio.tbapp.models.tests.asm.customClasses.SinglePageCompTestOptionsList
import app.asmtest.AsmTestFragment
import com.dornerio.tbapp.test.R

class AsmSingleCompOptionsViewHolder(
    private val binding: AsmSingleCompOptionsBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind (
        item: SinglePageCompTestOptionsList,
        fragment: AsmTestFragment?
    ) {

        // The holder is reused across items, so the previous item's group is removed first;
        // without this, groups from earlier binds would pile up in the container.
        binding.optionsContainer.removeAllViews()
        val optionList = item.optionList
        // Buttons are kept by index so each click handler can recolour all of its siblings, not
        // just itself.
        val rdbtn: Array<RadioButton?> = arrayOfNulls<RadioButton>(optionList.size)
        val rg = RadioGroup(itemView.context)
        rg.orientation = RadioGroup.HORIZONTAL
        for (i in optionList.indices) {
            rdbtn[i] = RadioButton(itemView.context)
            // The value is parsed twice: the first pass turns escaped entities into markup text
            // and the second renders that markup, so "&lt;b&gt;A&lt;/b&gt;" becomes "<b>A</b>" and
            // then a bold "A".
            val text = Html.fromHtml(
                Html.fromHtml(
                    optionList[i].value
                ).toString()
            )
            rdbtn[i]?.text = text
            // The option id becomes the view id, which the RadioGroup uses to keep a single button
            // checked, so ids within one question need to be distinct.
            rdbtn[i]?.id = optionList[i].optionId
            rdbtn[i]?.setTextColor(
                ThemeUtils.getThemeColor(
                    itemView.context,
                    com.dornerio.tbapp.resource_module.R.attr.color_textPrimary
                )
            )
            rg.addView(rdbtn[i])
            // The cast only holds after addView, because the group fills in its own
            // RadioGroup.LayoutParams when a button without params is added; read earlier, the
            // params would be null.
            val rbLayoutParams = rdbtn[i]?.layoutParams as RadioGroup.LayoutParams
            rbLayoutParams.bottomMargin =
                UiHelper.dpToPxSystem(16)
            // Each option gets 16 dp below it and 40 dp after it, converted to pixels.
            rbLayoutParams.setMarginEnd(UiHelper.dpToPxSystem(40))
            rdbtn[i]?.layoutParams = rbLayoutParams
            // The attempted option is stored as text and compared with the id's decimal form; an
            // empty value means nothing is answered yet, so every button starts grey and
            // unchecked.
            if (item.attemptedOption.isNotEmpty() &&
                item.attemptedOption == optionList[i].optionId.toString()
            ) {
                rdbtn[i]?.isChecked = true
                rdbtn[i]?.buttonTintList =
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            itemView.context,
                            com.dornerio.tbapp.resource_module.R.color.dodger_blue
                        )
                    )
            } else {
                rdbtn[i]?.isChecked = false
                rdbtn[i]?.buttonTintList =
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            itemView.context,
                            com.dornerio.tbapp.resource_module.R.color.dark_greyish_blue
                        )
                    )
            }
            rdbtn[i]?.let { button ->
                UiHelper.setThrottledClickListener(
                    button
                ) {
                    // Every button is greyed first so that at most one shows the highlight colour
                    // after the tap.
                    for (j in rdbtn.indices) {
                        rdbtn[j]?.buttonTintList =
                            ColorStateList.valueOf(
                                ContextCompat.getColor(
                                    itemView.context,
                                    com.dornerio.tbapp.resource_module.R.color.dark_greyish_blue
                                )
                            )
                    }
                    // attempted
                    rdbtn[i]?.buttonTintList =
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                itemView.context,
                                com.dornerio.tbapp.resource_module.R.color.dodger_blue
                            )
                        )
                    // tapping the already attempted option clears the selection
                    if (item.attemptedOption.isNotEmpty() &&
                        item.attemptedOption == optionList[i].optionId.toString()
                    ) {
                        // Both the button and the group are cleared, since the radio tap itself
                        // would otherwise leave the button checked.
                        rdbtn[i]?.isChecked = false
                        rg.clearCheck()
                        rdbtn[i]?.buttonTintList =
                            ColorStateList.valueOf(
                                ContextCompat.getColor(
                                    itemView.context,
                                    com.dornerio.tbapp.resource_module.R.color.dark_greyish_blue
                                )
                            )
                    }
                    // The same test picks the value sent: with attempted option "7", tapping id 7
                    // sends "" to withdraw the answer and tapping id 9 sends "9". The test reads
                    // item.attemptedOption at tap time, so the toggle follows whatever that field
                    // holds then.
                    fragment?.onOptionSelected(
                        if (item.attemptedOption.isNotEmpty() &&
                            item.attemptedOption == optionList[i].optionId.toString()
                        ) {
                            ""
                        } else {
                            optionList[i].optionId.toString()
                        },
                        optionList[i].questionId,
                        optionList[i].formattedCurrentQuestion,
                        item.isMarked,
                        item.sectionNumber
                    )
                }
            }
        }
        // The group is attached once, after all its buttons and their margins are set.
        binding.optionsContainer.addView(rg)
    }

    companion object Factory {
        val layoutRes: Int
            @LayoutRes
            get() = R.layout.item_asm_single_comp_options_linear_layout

        /**
         * attachToRoot is false because the RecyclerView attaches the item view itself.
         */
        fun create(inflater: LayoutInflater, viewGroup: ViewGroup): AsmSingleCompOptionsViewHolder {
            val binding = DataBindingUtil.inflate<AsmSingleCompOptionsBinding>(
                inflater,
                layoutRes,
                viewGroup,
                false
            )
            return AsmSingleCompOptionsViewHolder(binding)
        }
    }
}
