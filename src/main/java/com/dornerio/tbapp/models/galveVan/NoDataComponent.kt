package com.dornerio.tbapp.models.galveVan

/**
 * The empty-state row of a study list. Lists find and drop it by type.
 */
class NoDataComponent
