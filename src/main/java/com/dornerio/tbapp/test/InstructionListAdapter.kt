/*
 * Supplies a RecyclerView with one row per string in items, inflating list_item_test_instructions
 * for each row and handing the string to InstructionViewHolder for display.
 */
package com.dornerio.tbapp.test

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class InstructionListAdapter(
    private val items: ArrayList<String>
) : RecyclerView.Adapter<InstructionViewHolder>() {

    override fun onBindViewHolder(holder: InstructionViewHolder, position: Int) {
        holder.bindInstruction(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InstructionViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_test_instructions, parent, false)
        return InstructionViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
