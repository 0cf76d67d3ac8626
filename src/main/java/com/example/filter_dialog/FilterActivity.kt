/*
 * Shows a "quizzes" filter dialog when test_tv is tapped, and observes filter results from a
 * FilterViewModel built for the same type. onCreate must set the layout before initFragment looks
 * up test_tv. It then binds the click to one dialog instance that is reused across taps, and
 * starts observing the ViewModel's LiveData, which is tied to this activity's lifecycle.
 */
package com.example.filter_dialog

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.dornerio.tbapp.network.RequestResult
import app.filterdialog.FilterDialogFragment
import app.filterdialog.FilterViewModel
import app.viewmodel.ViewModelInitializerFactory

class FilterActivity : AppCompatActivity() {
    /**
     * Created lazily on first access in observeViewModel, through a factory that passes "quizzes"
     * to the constructor.
     */
    private val viewModel: FilterViewModel by viewModels(
        factoryProducer = { ViewModelInitializerFactory(FilterViewModel::class) { FilterViewModel("quizzes") } }
    )

    private fun handleResult(result: RequestResult<Any>?) {
        if (result is RequestResult.Success) {
            result.data
        }
    }

    private fun initFragment() {
        val bundle = Bundle().apply { putString("filterType", "quizzes") }
        val filterDialogFragment = FilterDialogFragment.factory.newInstance(bundle)

        findViewById<TextView>(R.id.test_tv).setOnClickListener { onFilterClicked(filterDialogFragment, this, it) }
    }

    private fun onFilterClicked(filterDialogFragment: FilterDialogFragment, activity: FilterActivity, view: View) {
        // Guards against showing the dialog again while it is already added.
        if (!filterDialogFragment.isAdded) {
            filterDialogFragment.show(activity.supportFragmentManager.beginTransaction(), "Filter Dialog")
            // Runs the show transaction immediately, so isAdded is already true if the view is
            // tapped again right away.
            activity.supportFragmentManager.executePendingTransactions()
        }
    }

    private fun observeViewModel() {
        viewModel.getFiltersLiveData().observe(this, Observer { handleResult(it) })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        initFragment()
        observeViewModel()
    }
}
