/*
 * Shows the courses recommended for a test and section type. The start parameters arrive as one
 * Parcelable extra. onCreate wires the list to a RecommendationAdapter, subscribes to the view
 * model's LiveData and only then asks the view model for recommendations. Each RequestResult that
 * arrives toggles the progress bar and either fills the list or shows the error as a toast.
 */
package com.dornerio.tbapp.android.ui.activities.recommendation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.ProgressBar
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.recommendation.RecommendationAdapter
import app.recommendation.RecommendationViewModel
import app.recommendation.SpacingItemDecoration
import app.utils.ToastUtils
import app.viewmodel.ViewModelFactory
import com.dornerio.tbapp.R
import com.dornerio.tbapp.base.ui.activities.BaseActivity
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.network.RequestResult
import kotlinx.parcelize.Parcelize
import repository.RecommendationRepository

/**
 * The courses recommended after a test, of one kind of section (its type) of the test's
 * promotion screen.
 */
class RecommendationActivity : BaseActivity() {

    @Parcelize
    data class RecommendationStartParam(val testId: String, val type: String?) : Parcelable

    /**
     * by viewModels creates the view model through the factory, with its own
     * RecommendationRepository, and keeps the same instance across configuration changes.
     */
    private val recommendationViewModel: RecommendationViewModel by viewModels {
        ViewModelFactory(RecommendationViewModel::class) { RecommendationViewModel(RecommendationRepository()) }
    }
    private lateinit var adapter: RecommendationAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recommendation)
        // Null when the START_PARAMS extra is absent; then no request is made and the list stays
        // empty.
        val params = intent.getParcelableExtra<RecommendationStartParam>(START_PARAMS)
        adapter = RecommendationAdapter(supportFragmentManager, "Recommendations")
        findViewById<RecyclerView>(R.id.recommendation_rv).apply {
            layoutManager = LinearLayoutManager(this@RecommendationActivity)
            // Inside apply, a bare adapter would name the RecyclerView's own property, so the
            // activity's field is qualified explicitly.
            adapter = this@RecommendationActivity.adapter
            addItemDecoration(SpacingItemDecoration(this@RecommendationActivity))
        }
        recommendationViewModel.responseLiveData.observe(this) { onRecommendations(it) }
        // A null type is sent as an empty string.
        params?.let { recommendationViewModel.getRecommendationResponse(it.testId, it.type.orEmpty()) }
    }

    /**
     * Loading shows the progress bar; Success and Error both hide it, then either replace the rows
     * or toast the message from NetworkUtils.
     */
    private fun onRecommendations(result: RequestResult<Any>) {
        val progress = findViewById<ProgressBar>(R.id.recommendation_progress)
        when (result) {
            is RequestResult.Loading -> progress.visibility = View.VISIBLE
            is RequestResult.Success -> {
                progress.visibility = View.GONE
                // RequestResult<Any> carries no element type, so the data is cast to List<Any> and
                // handed to the adapter unchanged.
                @Suppress("UNCHECKED_CAST")
                adapter.submitList(result.data as List<Any>)
            }
            is RequestResult.Error -> {
                progress.visibility = View.GONE
                ToastUtils.show(this, NetworkUtils.getErrorMessage(this, result.error))
            }
        }
    }

    companion object {
        private const val START_PARAMS = "start_params"

        fun start(context: Context, params: RecommendationStartParam) {
            val intent = Intent(context, RecommendationActivity::class.java)
            intent.putExtra(START_PARAMS, params)
            // A non-Activity context, such as the application, can start an activity only in a new
            // task.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
