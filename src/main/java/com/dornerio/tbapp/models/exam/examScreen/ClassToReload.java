package com.dornerio.tbapp.models.exam.examScreen;

/**
 * The screens a RefreshFragment event can ask to reload.
 */
public enum ClassToReload {
    SELECT_FRAGMENT,
    QUIZZES_FRAGMENT,
    TEST_FRAGMENT,
    TEST_SERIES_FRAGMENT,
    LEARN_FRAGMENT,
    NOTES_RELOAD
}
