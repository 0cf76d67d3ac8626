/*
 * Compose pieces for the profile screen: a vertical gradient brush, a filled button, two
 * single-line outlined fields and a gradient tag. All are stateless: the caller owns the text,
 * validity and enabled flags and receives edits and taps through the callbacks. A field therefore
 * shows a new value only once the caller passes it back in. Colours default to the MaterialTheme
 * or come from app.theme.
 */
package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.headerBarColor
import app.theme.headerGlowColor
import app.theme.screenBackground

/** The profile screen's backdrop: the brand colour behind the header fading into the page. */
@Composable
fun backgroundGradient(): Brush = Brush.verticalGradient(
    listOf(headerBarColor, headerGlowColor, MaterialTheme.colors.screenBackground)
)

/** A full-width filled button with its label centred. */
@Composable
fun PrimaryButton(
    modifier: Modifier = Modifier,
    text: String,
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    backgroundColor: Color = MaterialTheme.colors.primary,
    textColor: Color = MaterialTheme.colors.onPrimary,
    buttonModifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // modifier goes to the outer Box and buttonModifier to the Button itself, so the button's own
    // width and size come through buttonModifier.
    Box(modifier = modifier) {
        Button(
            onClick = onClick,
            modifier = buttonModifier,
            shape = RoundedCornerShape(8.dp),
            colors = ButtonDefaults.buttonColors(backgroundColor = backgroundColor, contentColor = textColor),
            contentPadding = contentPadding
        ) {
            // Passing textColor here as well keeps the label in that colour over the content
            // colour the button provides.
            Text(text = text, color = textColor, textAlign = TextAlign.Center)
        }
    }
}

/** A profile field with its label; a value that is not valid shows as an error, a field not enabled is read-only. */
@Composable
fun ProfileTextField(
    modifier: Modifier = Modifier,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    label: String,
    value: String?,
    onValueChange: (String) -> Unit,
    isValid: Boolean = true,
    enabled: Boolean = true,
    keyboardActions: KeyboardActions = KeyboardActions()
) {
    // A null value shows as an empty field. isError is the negation of isValid, so the default
    // true shows no error.
    OutlinedTextField(
        value = value.orEmpty(),
        onValueChange = onValueChange,
        modifier = modifier,
        enabled = enabled,
        label = { Text(label) },
        isError = !isValid,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = true
    )
}

/**
 * The mobile number field: a verified number shows the icon, an unverified one a button that
 * starts the verification.
 */
@Composable
fun ProfileMobileField(
    modifier: Modifier = Modifier,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    label: String,
    verifiedIcon: ImageVector,
    verifyTextColor: Color,
    verifyText: String,
    onVerifyClick: () -> Unit,
    value: String,
    onValueChange: (String) -> Unit,
    isValid: Boolean = true,
    showVerifyButton: Boolean = false
) {
    // Unlike ProfileTextField, the value must be non-null and there is no enabled flag or
    // keyboardActions, so this field always accepts edits.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        label = { Text(label) },
        trailingIcon = {
            if (showVerifyButton) {
                // showVerifyButton picks the trailing content. True shows verifyText as a button
                // that calls onVerifyClick; false, the default, shows verifiedIcon tinted with
                // verifyTextColor. The icon has no content description, so accessibility services
                // treat it as decorative.
                TextButton(onClick = onVerifyClick) { Text(verifyText, color = verifyTextColor) }
            } else {
                Icon(verifiedIcon, contentDescription = null, tint = verifyTextColor)
            }
        },
        isError = !isValid,
        keyboardOptions = keyboardOptions,
        singleLine = true
    )
}

/** A small label on a gradient, such as "FREE" on a lesson's card. */
@Composable
fun GradientTag(text: String, modifier: Modifier = Modifier, brush: Brush) {
    // Only the top-start and bottom-end corners are rounded. The background comes before the
    // padding, so the brush also fills the padded area around the text.
    Row(
        modifier = modifier
            .background(brush, RoundedCornerShape(topStart = 8.dp, bottomEnd = 8.dp))
            .padding(horizontal = 8.dp, vertical = 2.dp)
    ) {
        // The text is white in the overline style whatever the theme, so the brush must be dark
        // enough to carry it.
        Text(text = text, color = Color.White, style = MaterialTheme.typography.overline)
    }
}
