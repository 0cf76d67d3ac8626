/*
 * Reports a filter toggle: its new checked state together with the filter's key and value.
 */
package com.dornerio.tbapp.base

interface OnFilterClickListener {
    fun onFilterClicked(isChecked: Boolean, filterKey: String, filterValue: String)
}
