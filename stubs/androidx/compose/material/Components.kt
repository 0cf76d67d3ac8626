// Stand-in for Jetpack Compose material 1.1 components (androidx.compose.material): each emits
// what it shows (text, icon, surface, ...) into the composition, keeps its values and calls the
// content it is given; nothing is drawn. A clickable Surface or Card keeps its onClick as the
// clickable of its node's modifier.
package androidx.compose.material

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Indication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.text.InlineChildren
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.State
import androidx.compose.runtime.emitNode
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.restartable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

/** The style a Text shows: [style] with the values given to the Text in place of its own. */
private fun textStyleOf(
    style: TextStyle,
    color: Color,
    fontSize: TextUnit,
    fontStyle: FontStyle?,
    fontWeight: FontWeight?,
    fontFamily: FontFamily?,
    letterSpacing: TextUnit,
    textDecoration: TextDecoration?,
    textAlign: TextAlign?,
    lineHeight: TextUnit
) = style.merge(
    TextStyle(
        color = color,
        fontSize = fontSize,
        fontWeight = fontWeight,
        fontStyle = fontStyle,
        fontFamily = fontFamily,
        letterSpacing = letterSpacing,
        textDecoration = textDecoration,
        textAlign = textAlign,
        lineHeight = lineHeight
    )
)

@Composable
fun Text(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontStyle: FontStyle? = null,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    textDecoration: TextDecoration? = null,
    textAlign: TextAlign? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    style: TextStyle = LocalTextStyle.current
) = Text(
    AnnotatedString(text), modifier, color, fontSize, fontStyle, fontWeight, fontFamily, letterSpacing,
    textDecoration, textAlign, lineHeight, overflow, softWrap, maxLines, emptyMap(), style
)

@Composable
fun Text(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontStyle: FontStyle? = null,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    textDecoration: TextDecoration? = null,
    textAlign: TextAlign? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    inlineContent: Map<String, InlineTextContent> = mapOf(),
    style: TextStyle = LocalTextStyle.current
) {
    // Compose's Text falls back to LocalContentColor with LocalContentAlpha as its alpha. Here the
    // content color is used at its own alpha, so ContentAlpha changes do not reach the text.
    val textColor = color.takeIf { it != Color.Unspecified }
        ?: style.color.takeIf { it != Color.Unspecified }
        ?: LocalContentColor.current
    val shown = textStyleOf(
        style, textColor, fontSize, fontStyle, fontWeight, fontFamily, letterSpacing,
        textDecoration, textAlign, lineHeight
    )
    emitNode("Text", text.text, modifier, shown, overflow, softWrap, maxLines, text)
    InlineChildren(text, inlineContent)
}

@Composable
fun ProvideTextStyle(value: TextStyle, content: @Composable () -> Unit) {
    val mergedStyle = LocalTextStyle.current.merge(value)
    CompositionLocalProvider(LocalTextStyle provides mergedStyle, content = content)
}

/**
 * As with Text, Compose's default tint also applies LocalContentAlpha, which this stub leaves out.
 * The same holds for the painter overload below.
 */
@Composable
fun Icon(
    imageVector: ImageVector,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    tint: Color = LocalContentColor.current
) = emitNode("Icon", imageVector, contentDescription, modifier, tint)

@Composable
fun Icon(
    painter: Painter,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    tint: Color = LocalContentColor.current
) = emitNode("Icon", painter, contentDescription, modifier, tint)

@Composable
fun Divider(
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colors.onSurface.copy(alpha = 0.12f),
    thickness: Dp = 1.dp,
    startIndent: Dp = 0.dp
) = emitNode("Divider", modifier, color, thickness, startIndent)

@Composable
fun CircularProgressIndicator(
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colors.primary,
    strokeWidth: Dp = 4.dp
) = emitNode("CircularProgressIndicator", modifier, color, strokeWidth)

@Composable
fun Surface(
    modifier: Modifier = Modifier,
    shape: Shape = RectangleShape,
    color: Color = MaterialTheme.colors.surface,
    contentColor: Color = MaterialTheme.colors.contentColorFor(color),
    border: BorderStroke? = null,
    elevation: Dp = 0.dp,
    content: @Composable () -> Unit
) {
    emitNode("Surface", modifier, shape, color, border, elevation)
    // An Unspecified contentColor is replaced by the current content color here, while Compose
    // provides it as given. Compose also raises LocalAbsoluteElevation by elevation, which is not
    // done here.
    val shownContentColor = contentColor.takeIf { it != Color.Unspecified } ?: LocalContentColor.current
    CompositionLocalProvider(LocalContentColor provides shownContentColor, content = content)
}

/**
 * interactionSource and indication are never used here, while Compose passes both to clickable.
 */
@ExperimentalMaterialApi
@Composable
fun Surface(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    shape: Shape = RectangleShape,
    color: Color = MaterialTheme.colors.surface,
    contentColor: Color = MaterialTheme.colors.contentColorFor(color),
    border: BorderStroke? = null,
    elevation: Dp = 0.dp,
    interactionSource: MutableInteractionSource? = null,
    indication: Indication? = null,
    enabled: Boolean = true,
    onClickLabel: String? = null,
    role: Role? = null,
    content: @Composable () -> Unit
) = Surface(modifier.clickable(enabled, onClickLabel, role, onClick), shape, color, contentColor, border, elevation, content)

@Composable
fun Card(
    modifier: Modifier = Modifier,
    shape: Shape = MaterialTheme.shapes.medium,
    backgroundColor: Color = MaterialTheme.colors.surface,
    contentColor: Color = MaterialTheme.colors.contentColorFor(backgroundColor),
    border: BorderStroke? = null,
    elevation: Dp = 1.dp,
    content: @Composable () -> Unit
) = Surface(modifier, shape, backgroundColor, contentColor, border, elevation, content)

@ExperimentalMaterialApi
@Composable
fun Card(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    shape: Shape = MaterialTheme.shapes.medium,
    backgroundColor: Color = MaterialTheme.colors.surface,
    contentColor: Color = MaterialTheme.colors.contentColorFor(backgroundColor),
    border: BorderStroke? = null,
    elevation: Dp = 1.dp,
    interactionSource: MutableInteractionSource? = null,
    indication: Indication? = null,
    enabled: Boolean = true,
    onClickLabel: String? = null,
    role: Role? = null,
    content: @Composable () -> Unit
) = Surface(
    onClick, modifier, shape, backgroundColor, contentColor, border, elevation, interactionSource, indication,
    enabled, onClickLabel, role, content
)

@Stable
interface ButtonElevation {
    fun elevation(enabled: Boolean): State<Dp>
}

@Stable
interface ButtonColors {
    fun backgroundColor(enabled: Boolean): State<Color>
    fun contentColor(enabled: Boolean): State<Color>
}

@Immutable
private data class DefaultButtonColors(
    val backgroundColor: Color,
    val contentColor: Color,
    val disabledBackgroundColor: Color,
    val disabledContentColor: Color
) : ButtonColors {
    /**
     * Each call makes a new State. Compose's ButtonColors functions are composable and return a
     * State remembered across recompositions.
     */
    override fun backgroundColor(enabled: Boolean): State<Color> =
        mutableStateOf(if (enabled) backgroundColor else disabledBackgroundColor)

    override fun contentColor(enabled: Boolean): State<Color> =
        mutableStateOf(if (enabled) contentColor else disabledContentColor)
}

@Immutable
private data class DefaultButtonElevation(
    val defaultElevation: Dp,
    val pressedElevation: Dp,
    val disabledElevation: Dp
) : ButtonElevation {
    /**
     * pressedElevation is never used, so a pressed button keeps defaultElevation here. Compose
     * moves to pressedElevation while the button is pressed.
     */
    override fun elevation(enabled: Boolean): State<Dp> =
        mutableStateOf(if (enabled) defaultElevation else disabledElevation)
}

object ButtonDefaults {
    val ContentPadding = PaddingValues(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 8.dp)
    val TextButtonContentPadding = PaddingValues(start = 8.dp, top = 8.dp, end = 8.dp, bottom = 8.dp)

    @Composable
    fun elevation(
        defaultElevation: Dp = 2.dp,
        pressedElevation: Dp = 8.dp,
        disabledElevation: Dp = 0.dp
    ): ButtonElevation = DefaultButtonElevation(defaultElevation, pressedElevation, disabledElevation)

    @Composable
    fun buttonColors(
        backgroundColor: Color = MaterialTheme.colors.primary,
        contentColor: Color = MaterialTheme.colors.contentColorFor(backgroundColor),
        disabledBackgroundColor: Color = MaterialTheme.colors.onSurface.copy(alpha = 0.12f),
        disabledContentColor: Color = MaterialTheme.colors.onSurface.copy(alpha = 0.38f)
    ): ButtonColors = DefaultButtonColors(backgroundColor, contentColor, disabledBackgroundColor, disabledContentColor)

    @Composable
    fun outlinedButtonColors(
        backgroundColor: Color = MaterialTheme.colors.surface,
        contentColor: Color = MaterialTheme.colors.primary,
        disabledContentColor: Color = MaterialTheme.colors.onSurface.copy(alpha = 0.38f)
    ): ButtonColors = DefaultButtonColors(backgroundColor, contentColor, backgroundColor, disabledContentColor)

    @Composable
    fun textButtonColors(
        backgroundColor: Color = Color.Transparent,
        contentColor: Color = MaterialTheme.colors.primary,
        disabledContentColor: Color = MaterialTheme.colors.onSurface.copy(alpha = 0.38f)
    ): ButtonColors = DefaultButtonColors(backgroundColor, contentColor, backgroundColor, disabledContentColor)
}

private object ButtonRowScope : RowScope

@Composable
fun Button(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource? = null,
    elevation: ButtonElevation? = ButtonDefaults.elevation(),
    shape: Shape = MaterialTheme.shapes.small,
    border: BorderStroke? = null,
    colors: ButtonColors = ButtonDefaults.buttonColors(),
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    content: @Composable RowScope.() -> Unit
) {
    emitNode("Button", onClick, modifier, enabled)
    // contentPadding and interactionSource are not used here. Compose lays the content out in a
    // Row inside contentPadding, with a minimum width and height.
    Surface(
        modifier = modifier,
        shape = shape,
        color = colors.backgroundColor(enabled).value,
        contentColor = colors.contentColor(enabled).value,
        border = border,
        elevation = elevation?.elevation(enabled)?.value ?: 0.dp
    ) {
        ProvideTextStyle(MaterialTheme.typography.button) { ButtonRowScope.content() }
    }
}

@Composable
fun OutlinedButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource? = null,
    elevation: ButtonElevation? = null,
    shape: Shape = MaterialTheme.shapes.small,
    border: BorderStroke? = BorderStroke(1.dp, MaterialTheme.colors.onSurface.copy(alpha = 0.12f)),
    colors: ButtonColors = ButtonDefaults.outlinedButtonColors(),
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    content: @Composable RowScope.() -> Unit
) = Button(onClick, modifier, enabled, interactionSource, elevation, shape, border, colors, contentPadding, content)

@Composable
fun TextButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource? = null,
    elevation: ButtonElevation? = null,
    shape: Shape = MaterialTheme.shapes.small,
    border: BorderStroke? = null,
    colors: ButtonColors = ButtonDefaults.textButtonColors(),
    contentPadding: PaddingValues = ButtonDefaults.TextButtonContentPadding,
    content: @Composable RowScope.() -> Unit
) = Button(onClick, modifier, enabled, interactionSource, elevation, shape, border, colors, contentPadding, content)

@Composable
fun IconButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource? = null,
    content: @Composable () -> Unit
) {
    emitNode("IconButton", onClick, modifier, enabled)
    // Content runs with the current content alpha even when enabled is false. In that case
    // Compose's IconButton provides ContentAlpha.disabled as LocalContentAlpha.
    restartable(content)
}

@Composable
fun Checkbox(
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit)?,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource? = null
) = emitNode("Checkbox", checked, onCheckedChange, modifier, enabled)

@Composable
fun OutlinedTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    textStyle: TextStyle = LocalTextStyle.current,
    label: @Composable (() -> Unit)? = null,
    placeholder: @Composable (() -> Unit)? = null,
    leadingIcon: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    isError: Boolean = false,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions(),
    singleLine: Boolean = false,
    maxLines: Int = Int.MAX_VALUE
) {
    // isError, singleLine and maxLines are not kept here. In Compose, singleLine keeps the text on
    // one line, and isError switches the field to its error colors.
    emitNode("TextField", value, onValueChange, modifier, enabled, readOnly, textStyle, keyboardOptions, keyboardActions)
    label?.invoke()
    if (value.isEmpty()) placeholder?.invoke()
    leadingIcon?.invoke()
    trailingIcon?.invoke()
}
