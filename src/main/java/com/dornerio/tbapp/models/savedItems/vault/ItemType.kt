package com.dornerio.tbapp.models.savedItems.vault

/** The kinds of saved things the vault opens. */
enum class ItemType {
    SAVED_VIDEOS, DOWNLOADED_VIDEOS, SAVED_LESSONS, SAVED_NOTES, SAVED_NEWS, SAVED_QUESTIONS,
    REPORTED_QUESTIONS, BLOG_ARTICLES, TESTS
}
