package app.utils2

import android.text.Spanned
import android.text.SpannableString
import android.text.TextUtils
import androidx.core.text.HtmlCompat
import java.math.BigInteger
import java.security.MessageDigest

class TextHelper {

    companion object {

        /**
        capitalizes each distinct space-separated word and trims the result
         */
        fun normalizeSpaces(line: String): String {
            var out = ""
            // The set drops repeated words and keeps first-seen order, so "ann bob ann" gives "Ann
            // Bob".
            line.split(" ").toSet().forEach {
                out += it.capitalize()
                out += " "
            }

            return out.trim()
        }

        private fun isValidEmail(email: String) =
            android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches()

        fun normalizeFirstName(name: String?): String? {
            return name?.let { normalizeSpaces(getFirstName(name)) }
        }

        fun getShortName(name: String?): String? {
            var shortName: String? = null
            name?.let {
                shortName = normalizeFirstName(name)
                shortName?.let {
                    // Names of 15 or more chars become their first 11 chars plus "...". A null
                    // name returns null.
                    if (it.length >= 15) {
                        shortName = it.substring(0, 11) + "..."
                    }
                }
            }
            return shortName
        }

        fun getFirstName(words: String): String {
            val sb = StringBuilder()

            if (!TextUtils.isEmpty(words)) {
                for (element in words) {
                    if (element != ' ') {
                        sb.append(element)
                    } else {
                        break
                    }
                }
            }
            val newWords = sb.toString()
            return if (isValidEmail(newWords)) {
                val indexOf = sb.indexOf('@')
                sb.substring(0, indexOf)
            } else {
                sb.toString()
            }
        }

        /** A name as a leaderboard row shows it: single-spaced, each word capitalised; "" for none. */
        fun formatName(name: String?): String {
            return name?.trim()?.split(Regex("\\s+"))?.filter { it.isNotEmpty() }
                ?.joinToString(" ") { it.lowercase().replaceFirstChar { c -> c.titlecase() } }
                .orEmpty()
        }

        /** A name under the top three ranks, where space is short: the short first name. */
        fun formatTopRankName(name: String?): String = getShortName(name).orEmpty()

        fun md5Hash(input: String): String {
            return try {
                // Signum 1 keeps the value non-negative. padStart restores leading zeros that
                // BigInteger drops, so there are always 32 hex chars before the first 24 are
                // taken.
                val hashString = BigInteger(1, MessageDigest.getInstance("MD5")
                    .digest(input.toByteArray()))
                    .toString(16)
                    .padStart(32, '0')
                hashString.substring(0, 24)
            } catch (e: Exception) {
                ""
            }
        }


        fun getInitials(name: String?): String{
            // Null or blank input gives "". Otherwise split yields at least one part, so reduce
            // has something to fold. Empty parts from repeated spaces are skipped.
            return name?.trim()?.takeIf { it.isNotEmpty() }
                ?.split(' ')
                ?.mapNotNull { it.firstOrNull()?.toString() }
                ?.reduce { output, item -> output + item }
                ?: ""
        }

        /** The text as a Spanned with no styling, so toHtml escapes it as plain text. */
        fun getSpannedText(text: String): Spanned = SpannableString(text)

        /** HTML for the text, its characters escaped and its spans written as tags, without the paragraph wrapper. */
        fun toHtml(text: Spanned): String =
            HtmlCompat.toHtml(text, HtmlCompat.TO_HTML_PARAGRAPH_LINES_CONSECUTIVE)
                .trim().removePrefix("<p dir=\"ltr\">").removeSuffix("</p>")

        /** Each word of the text with its first letter in capitals ("ravi kumar" gives "Ravi Kumar"); null gives "". */
        fun capitalizeWords(words: String?): String =
            words.orEmpty().split(' ').joinToString(" ") { word ->
                word.replaceFirstChar { if (it.isLowerCase()) it.titlecase() else it.toString() }
            }
    }
}
