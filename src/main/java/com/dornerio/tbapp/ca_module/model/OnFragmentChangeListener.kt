package com.dornerio.tbapp.ca_module.model

/** A current-affairs page told that the pager moved to another page. */
interface OnFragmentChangeListener {
    fun onFragmentChanged()
}
