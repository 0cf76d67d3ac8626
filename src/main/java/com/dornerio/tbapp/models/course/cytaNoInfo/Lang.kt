/*
 * Wraps a single read-only string value and has no serialized-name annotation.
 */
package com.dornerio.tbapp.models.course.cytaNoInfo

data class Lang(
   val value : String
)
