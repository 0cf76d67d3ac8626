package com.dornerio.tbapp.models.events

/**
 * Events of the purchased-course screens.
 */
sealed class EventPurchasedCourse {
    class OnClose : EventPurchasedCourse()
    class OnRefreshList : EventPurchasedCourse()
}
