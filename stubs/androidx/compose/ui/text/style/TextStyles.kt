// Stand-in for Jetpack Compose ui-text 1.1 text style values (androidx.compose.ui.text.style).
package androidx.compose.ui.text.style

enum class TextAlign { Left, Right, Center, Justify, Start, End }

enum class TextOverflow { Clip, Ellipsis, Visible }

enum class TextDecoration { None, Underline, LineThrough }
