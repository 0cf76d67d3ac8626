/*
 * Wraps one educator listing under data, which may be null.
 */
package com.dornerio.tbapp.models.bralara.faculty

data class GarlaNixResponse(
    val data: AllEducatorPageData?
)
