package com.dornerio.tbapp.models.bundles

/** The add-exams event of the study channel. */
class StudyAddExamsBundle
