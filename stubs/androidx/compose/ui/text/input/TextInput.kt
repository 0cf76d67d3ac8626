// Stand-in for Jetpack Compose ui-text 1.1 text input values (androidx.compose.ui.text.input).
package androidx.compose.ui.text.input

enum class KeyboardType { Text, Ascii, Number, Phone, Uri, Email, Password, NumberPassword }

enum class ImeAction { Default, None, Go, Search, Send, Previous, Next, Done }
