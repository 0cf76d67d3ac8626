/*
 * Callback for a language picker: either a chosen language or a dismissal.
 */
package com.dornerio.tbapp.base

interface LanguageCallback {
    fun onLanguageSelected(language: String)
    fun onClosed()
}
