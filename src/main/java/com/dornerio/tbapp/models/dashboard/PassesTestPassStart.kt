package com.dornerio.tbapp.models.dashboard

import com.dornerio.tbapp.models.mockTest.TestPassStartsFrom
import com.dornerio.tbapp.models.passes.TBPass

/** What the passes page heads with: the pass's starting price card, or the pass itself. */
data class PassesTestPassStart(
    var testPassStartsFrom: TestPassStartsFrom?,
    var testPass: TBPass?
)
