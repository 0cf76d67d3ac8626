/*
 * Shows a full-width card holding one CountButton labelled with the given text, and forwards that
 * button's clicks to the caller's onActionClick callback.
 */
package app.coursedetail

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import app.textfield.CountButton

/**
 * The button's click lambda calls onActionClick on each click, so the caller decides the action.
 */
@Composable
fun ActionTextButton(text:String,onActionClick:()->Unit){

    // wrapContentWidth after fillMaxWidth lets the card span the full width while centering its
    // content if that content is measured narrower; CountButton receives two modifiers, one padded
    // 16 dp on all sides and one padded 16 dp horizontally and 10 dp vertically.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentWidth(),
        content = {
            CountButton(
                Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                Modifier
                    .fillMaxWidth()
                    .padding(
                        start = 16.dp,
                        top = 10.dp,
                        end = 16.dp,
                        bottom = 10.dp
                    ),
                text,
                onClick = { onActionClick() }
            )
        }
    )
}
