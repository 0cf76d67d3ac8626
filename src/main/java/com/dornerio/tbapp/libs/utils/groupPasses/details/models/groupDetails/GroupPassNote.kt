/*
 * Empty marker type kept from shrinking by @Keep.
 */
package com.dornerio.tbapp.libs.utils.groupPasses.details.models.groupDetails

import androidx.annotation.Keep

@Keep
class GroupPassNote
