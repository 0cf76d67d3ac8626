package com.dornerio.tbapp.models.tests.analysis2.melvaVo

/** The sectional summary block of a test's analysis: its sectional items in order. */
data class MelvaVoData(val listOfItems: List<Any>)
