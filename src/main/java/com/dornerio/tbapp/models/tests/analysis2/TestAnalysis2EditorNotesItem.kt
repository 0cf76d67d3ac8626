package com.dornerio.tbapp.models.tests.analysis2

/** The exam expert's note on a test. */
data class TestAnalysis2EditorNotesItem(val notes: String)
