package com.dornerio.tbapp.models.calveDex

/** The recruiters banner of a skill course and its text. */
data class CalveDexTopRecruitersInfo(
    val imageUrl: String,
    val text: String
)
