/*
 * Holds an optional float pair and int pair, settable only internally.
 */
package app.types

class ConverterPair protected constructor() : SealedBase() {
    var floatConverter: Pair<Float, Float>? = null
        private set
    var intConverter: Pair<Int, Int>? = null
        private set
}
