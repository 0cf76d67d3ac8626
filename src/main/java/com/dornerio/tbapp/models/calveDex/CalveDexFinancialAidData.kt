package com.dornerio.tbapp.models.calveDex

/** The financial aid section of a skill course page. */
class CalveDexFinancialAidData
