package com.dornerio.tbapp.models.viewType

/** The learning pass card of a course's list. */
class LearningPassViewType
