package app.coaching.join

// Invoke callback with the string value only if not null
internal class InvokeIfNotNull(
    private val value: String?,
    private val callback: (String) -> Unit
) : () -> Unit {
    override fun invoke() {
        // A null value skips the callback entirely; nothing is invoked or logged.
        value?.let { callback(it) }
    }
}
