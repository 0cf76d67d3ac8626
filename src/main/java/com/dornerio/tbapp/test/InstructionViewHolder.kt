/*
 * Binds one instruction row by parsing the string as HTML and showing only its plain text, so
 * markup tags are dropped rather than styled.
 */
package com.dornerio.tbapp.test

import android.text.Html
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class InstructionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    fun bindInstruction(instruction: String) {
        itemView.findViewById<TextView>(R.id.item_test_instruction).text =
            Html.fromHtml(instruction).toString()
    }
}
