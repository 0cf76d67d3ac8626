package com.dornerio.tbapp.models.bralara.postPurchase

import com.dornerio.tbapp.models.bralara.goalpage.GoalSubExpiryDataModel

/** The card of a goal dashboard shown while the subscription is about to expire. */
class AboutToExpireUIModel(
    data: GoalSubExpiryDataModel? = null,
    goalSubExpiryDataModel: GoalSubExpiryDataModel? = data
) {
    val goalSubExpiryDataModel: GoalSubExpiryDataModel? = goalSubExpiryDataModel
}
