package com.dornerio.tbapp.models.common.loading

/** The row a list shows while its items load. */
class ListLoadingState
