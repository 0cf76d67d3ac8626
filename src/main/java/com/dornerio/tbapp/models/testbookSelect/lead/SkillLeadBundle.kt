package com.dornerio.tbapp.models.testbookSelect.lead

/** A request for a call back about skill courses: the number to call. */
data class SkillLeadBundle(val mobileNumber: String)
