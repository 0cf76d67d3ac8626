/*
 * Holds one PDF's id, name, url and title; every field may be null.
 */
package com.dornerio.tbapp.models.bralara.goalpage

import androidx.annotation.Keep

@Keep
data class CurrPdf (
        val id: String?, val name: String?, val url: String?, val title: String?
)
