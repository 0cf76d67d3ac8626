package com.dornerio.tbapp.models.events.videoClass

/**
 * Asks the video screen to fetch the poll questions the student missed.
 */
class EventGetMissedPollQuestion
