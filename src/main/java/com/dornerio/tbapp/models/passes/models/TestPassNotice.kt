package com.dornerio.tbapp.models.passes.models

import com.dornerio.tbapp.models.passes.TBPass

/** The notice about the student's current test pass (null when they hold none). */
data class TestPassNotice(val currentTestPass: TBPass?)
