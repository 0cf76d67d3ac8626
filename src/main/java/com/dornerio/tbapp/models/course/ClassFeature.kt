package com.dornerio.tbapp.models.course

/** The features of a course, shown as its overview row. */
data class ClassFeature(val features: List<Feature>)
