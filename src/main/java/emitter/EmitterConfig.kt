package emitter

/** How many particles a burst sends out, and whether it has sent them yet. */
class EmitterConfig {
    var amount: Int = 0
    var isStarted: Boolean = false
}
