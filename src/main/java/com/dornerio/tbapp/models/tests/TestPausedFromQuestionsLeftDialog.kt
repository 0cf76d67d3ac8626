package com.dornerio.tbapp.models.tests

/** The test was paused from the "questions left" dialog. */
class TestPausedFromQuestionsLeftDialog
