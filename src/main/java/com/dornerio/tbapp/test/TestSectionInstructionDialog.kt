/*
 * Shows a fixed-size dialog with a heading from the extras and a list of instruction strings,
 * closed by an OK button. The extras arrive only through the constructor, so the companion show()
 * is the entry point. onCreate dismisses the dialog when they are absent, and onCreateView then
 * skips wiring the views. The popup size comes from two dimension resources applied in onResume.
 */
package com.dornerio.tbapp.test

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Recreated by the system (the phone turned, the app restored), the dialog has lost its extras and
 * closes.
 */
class TestSectionInstructionDialog(
    supportFragmentManager: FragmentManager? = null,
    private val extras: TestSectionInstructionExtras? = null
) : DialogFragment() {

    companion object {
        fun show(supportFragmentManager: FragmentManager, extras: TestSectionInstructionExtras) {
            TestSectionInstructionDialog(supportFragmentManager, extras).show(
                supportFragmentManager,
                "sectionInfoDialog"
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (extras == null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.test_section_instruction_dialog, container, false)
        // Guarding here keeps setupViews from failing on the !! when the dialog was created
        // without extras.
        if (extras != null) setupViews(view)
        return view
    }

    private fun setupViews(view: View) {
        view.findViewById<TextView>(R.id.instructions_heading_tv).text = extras!!.heading()
        view.findViewById<TextView>(R.id.ok_tv).setOnClickListener { this.onOkClicked() }
        populateInstructionList(view, extras!!.instructions())
    }

    private fun populateInstructionList(view: View, list: ArrayList<String>?) {
        // A null or empty list leaves the RecyclerView without layout manager or adapter, so
        // nothing is listed.
        if (list == null || !(list.size > 0)) return
        val adapter = InstructionListAdapter(list)
        view.findViewById<RecyclerView>(R.id.instruction_list_rv).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        view.findViewById<RecyclerView>(R.id.instruction_list_rv).adapter = adapter
    }

    /**
     * The size is set in onResume, once the dialog window exists, so the two dimension values
     * override the layout's own size.
     */
    override fun onResume() {
        super.onResume()
        val popupWidth: Int =
            resources.getDimensionPixelSize(com.dornerio.tbapp.resource_module.R.dimen.instruction_popup_width)
        val popupHeight: Int =
            resources.getDimensionPixelSize(com.dornerio.tbapp.resource_module.R.dimen.instruction_popup_height)
        dialog?.window?.setLayout(popupWidth, popupHeight)
    }

    private fun onOkClicked() {
        dismissDialog()
    }

    private fun dismissDialog() {
        dismiss()
    }
}
