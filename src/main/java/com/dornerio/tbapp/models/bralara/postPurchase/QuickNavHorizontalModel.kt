package com.dornerio.tbapp.models.bralara.postPurchase

import com.dornerio.tbapp.models.courseResource.ResourceEntityModel

/** The row of quick navigation tiles. */
data class QuickNavHorizontalModel(val list: List<ResourceEntityModel>)
