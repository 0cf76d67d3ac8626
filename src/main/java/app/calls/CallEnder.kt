/*
 * Contract for ending the current phone call, reporting success as a Boolean.
 */
package app.calls

interface CallEnder {
    fun endCall(): Boolean
}
