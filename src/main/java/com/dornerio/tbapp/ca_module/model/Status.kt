package com.dornerio.tbapp.ca_module.model

/** The state of a [com.dornerio.tbapp.network.Resource]'s load. */
enum class Status {
    SUCCESS,
    ERROR,
    LOADING
}
