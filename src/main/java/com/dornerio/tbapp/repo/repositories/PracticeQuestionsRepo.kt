package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.network.BaseRepository

/**
 * The practice questions' repository; the practice repository creates one when it starts and
 * keeps none.
 */
class PracticeQuestionsRepo : BaseRepository()
