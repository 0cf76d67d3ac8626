package com.dornerio.tbapp.models.events

/**
 * Asks the video screen to fetch the poll questions the student missed.
 */
class EventGetMissedPollQuestion
