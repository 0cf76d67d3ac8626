package components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** A section title that mixes styles, such as a highlighted word. */
@Composable
fun AnnotatedSectionHeader(text: AnnotatedString, modifier: Modifier = Modifier) {
    Text(
        text = text,
        modifier = modifier.padding(horizontal = 16.dp, vertical = 12.dp),
        fontSize = 18.sp,
        fontWeight = FontWeight.Bold
    )
}

/** A card that runs [onClick] when tapped. */
@Composable
fun ClickableCard(content: @Composable () -> Unit, onClick: () -> Unit) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick() },
        shape = RoundedCornerShape(8.dp),
        elevation = 2.dp,
        content = content
    )
}

/** A call-to-action button; an absent text leaves the button empty. */
@Composable
fun CtaButton(
    modifier: Modifier = Modifier,
    text: String?,
    padding: PaddingValues,
    buttonBackgroundColor: Color,
    onClick: () -> Unit
) {
    Button(
        onClick = onClick,
        modifier = modifier,
        colors = ButtonDefaults.buttonColors(backgroundColor = buttonBackgroundColor),
        contentPadding = padding
    ) {
        Text(text = text.orEmpty(), color = Color.White, fontWeight = FontWeight.Bold)
    }
}

/**
 * One question of an accordion: the title always shows, the content only while this item is the
 * selected one, on [unSelectedColor] while closed. Tapping it selects it, or closes it (-1)
 * when it is already open.
 */
@Composable
fun AccordionItem(
    title: String?,
    content: String?,
    index: Int,
    selectedIndex: Int,
    unSelectedColor: Color,
    onSelected: (Int) -> Unit
) {
    val expanded = index == selectedIndex
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(if (expanded) MaterialTheme.colors.primary.copy(alpha = 0.08f) else unSelectedColor)
            .clickable { onSelected(if (expanded) -1 else index) }
            .padding(16.dp)
    ) {
        Text(
            text = title.orEmpty(),
            color = if (expanded) MaterialTheme.colors.primary else MaterialTheme.colors.onSurface,
            fontWeight = FontWeight.Bold
        )
        if (expanded) {
            Text(text = content.orEmpty(), modifier = Modifier.padding(top = 8.dp))
        }
    }
}

/** A progress spinner centred in the given space. */
@Composable
fun ProgressLoader(modifier: Modifier = Modifier) {
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        CircularProgressIndicator(modifier = Modifier.wrapContentSize())
    }
}

/** Text in the given style. */
@Composable
fun StyledText(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE
) {
    Text(text = text, modifier = modifier, style = style, overflow = overflow, maxLines = maxLines)
}
