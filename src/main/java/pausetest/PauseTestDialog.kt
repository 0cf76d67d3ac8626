package pausetest

import pause.PauseTestFragment

/** The last question's save action asks for the submission under this name. */
typealias PauseTestDialog = PauseTestFragment
