package unnamed

/** Small function types the screens hand to AndroidX helpers. */
class CoreFunctions {

    /** A mapping from one value to another, usable wherever AndroidX takes its Function. */
    interface Function<I, O> : androidx.arch.core.util.Function<I, O>
}
