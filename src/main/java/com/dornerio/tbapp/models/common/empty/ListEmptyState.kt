package com.dornerio.tbapp.models.common.empty

/** The row a list shows when it has nothing to show. */
class ListEmptyState
