package helpers

import androidx.fragment.app.Fragment

private const val MIN_PASSWORD_LENGTH = 5

/** A password of at least five characters, the same rule as the social sign-in screen. */
fun isValidPassword(password: String?): Boolean =
    password != null && password.length >= MIN_PASSWORD_LENGTH

/** The name a login request is sent from: the screen's class name. */
fun getScreenName(fragment: Fragment): String = fragment.javaClass.simpleName

/** A person's name for a greeting: trimmed, single-spaced, each word capitalised. */
fun String.formatName(): String =
    trim().split(Regex("\\s+")).filter { it.isNotEmpty() }.joinToString(" ") { word ->
        word.lowercase().replaceFirstChar { it.titlecase() }
    }
