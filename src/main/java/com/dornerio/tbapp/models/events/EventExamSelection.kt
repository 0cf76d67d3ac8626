package com.dornerio.tbapp.models.events

/**
 * Events of the exam selection sheet.
 */
sealed class EventExamSelection {
    class OnClose : EventExamSelection()
}
