package ui.input

/**
 * Tells which input source (touch or keyboard) the user is currently using.
 */
interface InputSourceManager {
    val source: InputSource
}
