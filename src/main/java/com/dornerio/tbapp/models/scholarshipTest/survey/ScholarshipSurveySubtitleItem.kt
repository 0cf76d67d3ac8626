package com.dornerio.tbapp.models.scholarshipTest.survey

import androidx.annotation.StringRes

/** The subtitle above the survey's questions. */
data class ScholarshipSurveySubtitleItem(@StringRes val subtitle: Int)
