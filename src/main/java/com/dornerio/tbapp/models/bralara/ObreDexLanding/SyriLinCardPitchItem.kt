/*
 * Holds the fields of one goal's pitch card: names, price as text, logo, curriculum link and PDF
 * id.
 */
package com.dornerio.tbapp.models.bralara.ObreDexLanding

data class SyriLinCardPitchItem(
    val goalId: String,
    val goalName: String,
    val goalPrimaryName: String,
    val price: String,
    val curriculumUrl: String,
    val curriculumTitle: String,
    val goalLogoUrl: String,
    val pdfId: String
)
