/*
 * Draws the "Save & Proceed" button face as full-width, centred text on a rounded background. The
 * background tells the user whether saving is possible: the themed button colour appears once at
 * least one subject is counted, otherwise a disabled shade for the current theme is shown.
 */
package app.sectionselection

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import app.textfield.isDarkTheme as isDarkMode

import theme.ButtonTextStyle
import theme.DisabledButtonLight
import theme.buttonBackground
import theme.buttonText

/**
 * A class responsible to rendering save button
 * @property subjectCount Int
 */
class SaveButtonLabel(private val subjectCount: Int) {

    @Composable
    fun renderLabel() {

        val typography = ButtonTextStyle

        val viewColorText = MaterialTheme.colors.buttonText
        val align = TextAlign.Center

        val fillModifier = Modifier.fillMaxWidth()

        // A zero or negative count picks a disabled colour. Dark mode uses a literal colour, and
        // light mode uses the theme's disabled constant.
        val backgroundColor = if (subjectCount > 0) {
            MaterialTheme.colors.buttonBackground
        } else if (isDarkMode()) {
            Color(0xFF54575E)
        } else {
            DisabledButtonLight
        }

        Text(
            text = "Save & Proceed",
            modifier = fillModifier
                .background(backgroundColor, RoundedCornerShape(8.dp))
                .padding(vertical = 8.dp),
            color = viewColorText,
            textAlign = align,
            style = typography
        )
    }
}
