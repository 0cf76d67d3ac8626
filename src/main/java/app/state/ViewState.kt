/*
 * Holds a status string that defaults to "loading" and a message that stays empty unless one is
 * given; both are read-only from outside.
 */
package app.state

class ViewState {
    var message : String = ""
        private set
    var state : String = "loading"
        private set

    constructor(message : String, state : String) {
        this.message = message
        this.state = state
    }

    constructor(state : String) {
        this.state = state
    }

    companion object
}
