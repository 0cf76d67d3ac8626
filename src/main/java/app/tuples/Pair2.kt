package app.tuples

/**
 * Two values carried together, e.g. as one EventBus event; read through first()/second() (or
 * getFirst()/getSecond() from Java).
 */
class Pair2<A, B>(private val firstValue: A, private val secondValue: B) {

    fun first(): A = firstValue

    fun second(): B = secondValue

    fun getFirst(): A = firstValue

    fun getSecond(): B = secondValue

    override fun equals(other: Any?): Boolean =
        other is Pair2<*, *> && other.firstValue == firstValue && other.secondValue == secondValue

    override fun hashCode(): Int = 31 * (firstValue?.hashCode() ?: 0) + (secondValue?.hashCode() ?: 0)

    override fun toString(): String = "($firstValue, $secondValue)"
}
