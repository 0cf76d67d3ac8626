/*
 * Shows a DoubtTagFragment built from AddDoubtCategoryActivity.AddDoubtCategoryStartExtras, which
 * start wraps in a Bundle under "add_doubt_extras". onCreate adds the fragment first and then
 * obtains a SimilarDoubtSharedViewModel scoped to this activity. A fragment asking a
 * ViewModelProvider with this activity for that class receives the same instance.
 */
package com.dornerio.tbapp.doubt.doubtTag

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.doubt.tags.DoubtTagFragment
import app.doubts.similar.SimilarDoubtSharedViewModel
import app.toast.FragmentHelper
import com.dornerio.tbapp.base.ui.activities.BaseActivity
import com.dornerio.tbapp.doubt.R
import com.dornerio.tbapp.doubt.addDoubtCategory.AddDoubtCategoryActivity

class DoubtTagActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.doubt_tag_activity)
        init()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(
            com.dornerio.tbapp.resource_module.R.anim.fade_in,
            com.dornerio.tbapp.resource_module.R.anim.fade_out
        )
    }

    private fun init() {
        showDoubtTagFragment()
        initViewModel()
    }

    private fun initViewModel() {
        // Scoping to the activity keeps the instance across configuration changes until the
        // activity finishes.
        val viewModel = ViewModelProvider(this).get(SimilarDoubtSharedViewModel::class.java)
        setViewModel(viewModel)
    }

    private fun showDoubtTagFragment() {
        // The !! throws NullPointerException when the extras or the key are missing, so this
        // activity must be launched through start.
        val doubtBundle: AddDoubtCategoryActivity.AddDoubtCategoryStartExtras =
            intent.extras?.getParcelable("add_doubt_extras")!!
        FragmentHelper.addFragment(
            this, R.id.container, DoubtTagFragment.create(doubtBundle),
            "DoubtTagFragment"
        )
    }

    fun setViewModel(viewModel: SimilarDoubtSharedViewModel) {

    }

    companion object Launcher {

        fun start(context: Context, doubtBundle: AddDoubtCategoryActivity.AddDoubtCategoryStartExtras) {
            val intent = Intent(context, DoubtTagActivity::class.java)
            val bundle = Bundle()
            // The extra sits in a Bundle merged into the intent, which is why showDoubtTagFragment
            // reads it back through intent.extras.
            bundle.putParcelable("add_doubt_extras", doubtBundle)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }
}
