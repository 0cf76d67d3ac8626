package support

import java.io.PrintWriter
import java.io.StringWriter
import java.util.Locale
import kotlin.math.ln
import kotlin.math.pow

/** Text forms of sizes and errors for the HTTP log screens. */
object TimeFormatter {

    /**
     * A byte count with the largest fitting unit: base 1000 (kB, MB…) when [si], else base 1024
     * (KiB, MiB…). Below one unit it stays in bytes: 200 gives "200 B", 1500 with [si] "1.5 kB".
     */
    fun formatSize(bytes: Long, si: Boolean): String {
        val unit = if (si) 1000 else 1024
        if (bytes < unit) return "$bytes B"
        val exp = (ln(bytes.toDouble()) / ln(unit.toDouble())).toInt()
        val prefix = (if (si) "kMGTPE" else "KMGTPE")[exp - 1] + if (si) "" else "i"
        return String.format(Locale.US, "%.1f %sB", bytes / unit.toDouble().pow(exp.toDouble()), prefix)
    }

    /** The stack trace of [throwable] as printed, with its causes. */
    fun formatStackTrace(throwable: Throwable): String {
        val writer = StringWriter()
        PrintWriter(writer).use { throwable.printStackTrace(it) }
        return writer.toString()
    }
}
