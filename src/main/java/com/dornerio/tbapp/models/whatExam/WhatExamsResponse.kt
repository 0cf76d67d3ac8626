package com.dornerio.tbapp.models.whatExam

import com.dornerio.tbapp.models.common.Target
import com.dornerio.tbapp.models.suggestedTargets.SuggestedTargetsResponse

/** The exams suggested on the dashboard: the server's answer and the exams it offers. */
data class WhatExamsResponse(
    val suggestedTargetsResponse: SuggestedTargetsResponse,
    val offerInfo: ArrayList<Target>
)
