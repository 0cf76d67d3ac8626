package com.dornerio.tbapp.database

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import entity.QuestionText

/**
 * A daily current affairs question kept on the device, with its English and Hindi text; servesOn
 * is the day it is served, with dashes (2024-01-31).
 */
@Entity(tableName = "questions")
data class QuestionData(
    @PrimaryKey val _id: String,
    @Embedded(prefix = "en_") val en: QuestionText,
    @Embedded(prefix = "hn_") val hn: QuestionText,
    val servesOn: String
)
