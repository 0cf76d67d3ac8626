package com.dornerio.tbapp.models.bralara.postPurchase

import com.dornerio.tbapp.models.bralara.goalpage.GoalSubExpiryDataModel

/** The card of a goal dashboard shown once the subscription expired. */
class SubscriptionExpiredUIModel(
    data: GoalSubExpiryDataModel? = null,
    goalSubExpiryDataModel: GoalSubExpiryDataModel? = data
) {
    val goalSubExpiryDataModel: GoalSubExpiryDataModel? = goalSubExpiryDataModel
}
