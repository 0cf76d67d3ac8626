/*
 * Hosts the scholarship test detail screen. The layout is inflated through data binding, and a
 * ScholarshipTestDetailFragment built from the intent extras is put into the container only on
 * first creation. After recreation, the fragment manager restores the existing fragment instead of
 * adding a second one.
 */
package com.dornerio.tbapp.scholarship_module.scholarshipTest

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import app.databinding.ScholarshipTestDetailActivityBinding
import app.scholarship.ScholarshipTestDetailFragment
import com.dornerio.tbapp.base.ui.activities.BaseActivity
import com.dornerio.tbapp.scholarship_module.R

class ScholarshipTestDetailActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val extras = intent.extras
        val binding = DataBindingUtil.setContentView<ScholarshipTestDetailActivityBinding>(
            this,
            R.layout.scholarship_test_detail_activity
        )
        setBinding(binding)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, ScholarshipTestDetailFragment.newInstance(extras))
                .commit()
        }
    }

    fun setBinding(mBinding: ScholarshipTestDetailActivityBinding) {}
}
