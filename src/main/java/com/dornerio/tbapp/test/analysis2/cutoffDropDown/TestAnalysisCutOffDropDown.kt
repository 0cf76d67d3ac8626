package com.dornerio.tbapp.test.analysis2.cutoffDropDown

import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.dornerio.tbapp.models.events.EventGsonConstants
import test.analysis.solutions.TestAnalysis2ViewModel

/**
 * The drop-down of the analysis' cut-off row: the caste categories a student can pick from, the
 * selected one in bold. A pick becomes the view model's selected category (which the cut-off rows
 * follow); with dismissOnSelect the drop-down closes on a pick. It closes with the lifecycle it
 * is shown in.
 */
class TestAnalysisCutOffDropDown(
    private val viewModel: TestAnalysis2ViewModel,
    private val selectedCategory: String,
    private val lifecycle: Lifecycle,
    private val backgroundColor: Int,
    private val dismissOnSelect: Boolean
) : PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) {

    private val lifecycleObserver = object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            dismiss()
        }
    }

    init {
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(backgroundColor))
        setOnDismissListener { lifecycle.removeObserver(lifecycleObserver) }
    }

    /** The categories of the student's profile; the selected one alone while none are loaded. */
    private fun categories(): List<String> =
        EventGsonConstants.getInstance().data?.casteCategories?.toList()?.takeIf { it.isNotEmpty() }
            ?: listOf(selectedCategory)

    override fun showAsDropDown(anchor: View) {
        val context = anchor.context
        val density = context.resources.displayMetrics.density
        val padding = (12 * density).toInt()
        val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        categories().forEach { category ->
            list.addView(TextView(context).apply {
                text = category
                setPadding(padding, padding, padding, padding)
                if (category == selectedCategory) setTypeface(typeface, Typeface.BOLD)
                setOnClickListener {
                    viewModel.setSelectedCategory(category)
                    if (dismissOnSelect) dismiss()
                }
            })
        }
        contentView = list
        lifecycle.addObserver(lifecycleObserver)
        super.showAsDropDown(anchor)
    }
}
