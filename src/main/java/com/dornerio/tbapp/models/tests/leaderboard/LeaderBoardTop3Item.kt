package com.dornerio.tbapp.models.tests.leaderboard

/** The first three rows of a leaderboard, shown together. */
data class LeaderBoardTop3Item(val list: List<LeaderBoardRankItem>)
