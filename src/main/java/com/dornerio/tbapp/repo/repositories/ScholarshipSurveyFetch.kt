/*
 * Returns the scholarship survey from the scope, or null when getScope is null.
 */
package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.models.scholarshipTest.survey.ScholarshipSurvey

suspend fun TestBookSelectRepo.scholarshipSurveyFetch(): ScholarshipSurvey? =
    getScope()?.getScholarshipSurvey()
