/*
 * Hosts the scholarship survey screen. The layout is inflated through data binding, and a
 * ScholarshipSurveyFragment built from the intent extras is put into the container only when there
 * is no saved state. On recreation, the fragment manager brings back the fragment it already
 * holds, so none is added twice.
 */
package com.dornerio.tbapp.scholarship_module.scholarshipTest.survey

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import app.databinding.ScholarshipSurveyActivityBinding
import app.scholarship.survey.ScholarshipSurveyFragment
import com.dornerio.tbapp.base.ui.activities.BaseActivity
import com.dornerio.tbapp.scholarship_module.R

class ScholarshipSurveyActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val extras = intent.extras
        val binding = DataBindingUtil.setContentView<ScholarshipSurveyActivityBinding>(
            this,
            R.layout.scholarship_survey_activity
        )
        setBinding(binding)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, ScholarshipSurveyFragment.newInstance(extras))
                .commit()
        }
    }

    fun setBinding(mBinding: ScholarshipSurveyActivityBinding) {}
}
