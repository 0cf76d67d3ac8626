package app.notes.sheet

/** The notes sheet of the course video screen (the screen keeps a reference to it). */
class NotesBottomSheet
