package com.dornerio.tbapp.models.passes.models

/** The "how the pass works" block of the passes page. */
class HowItWorks
