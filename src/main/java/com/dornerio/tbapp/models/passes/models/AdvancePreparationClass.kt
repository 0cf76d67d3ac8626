package com.dornerio.tbapp.models.passes.models

/** The advance-preparation card of the passes page; it shows fixed content. */
class AdvancePreparationClass
