/*
 * Holds an entity's width and height, and both default to zero.
 */
package com.dornerio.tbapp.models.stateHandling.course.response

data class AspectRatio(
    val width: Int = 0,
    val height: Int = 0,
)
