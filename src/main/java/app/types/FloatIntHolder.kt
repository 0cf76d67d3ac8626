/*
 * Holds an optional float scale and int count, settable only internally.
 */
package app.types

class FloatIntHolder protected constructor() : SealedBase() {
    var scale: Float? = null
        private set
    var count: Int? = null
        private set
}
