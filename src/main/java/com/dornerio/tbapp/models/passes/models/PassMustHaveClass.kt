package com.dornerio.tbapp.models.passes.models

/** The "why a pass is a must-have" card of the passes page; it shows fixed content. */
class PassMustHaveClass
