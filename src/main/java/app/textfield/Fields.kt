package app.textfield

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle

/** A full-width button with its label; each tap calls onClick. */
@Composable
fun CountButton(
    modifier: Modifier = Modifier,
    textModifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit
) {
    Button(onClick = onClick, modifier = modifier) {
        Text(text = text, modifier = textModifier)
    }
}

/**
 * A profile field with its hint as the label and an icon at its end. An empty field shows as an
 * error unless errorDisabled; a field shown only to be tapped takes disabledColor for its text.
 */
@Composable
fun verifiedUserField(
    modifier: Modifier = Modifier,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    hint: String? = null,
    icon: ImageVector? = null,
    text: String,
    onTextChanged: (String) -> Unit,
    errorDisabled: Boolean = false,
    disabledColor: Color = Color.Unspecified
) {
    OutlinedTextField(
        value = text,
        onValueChange = onTextChanged,
        modifier = modifier,
        textStyle = TextStyle(color = disabledColor),
        label = hint?.let { { Text(it) } },
        trailingIcon = icon?.let { { Icon(it, contentDescription = null) } },
        isError = !errorDisabled && text.isEmpty(),
        keyboardOptions = keyboardOptions,
        singleLine = true
    )
}
