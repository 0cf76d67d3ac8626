/*
 * Renders a collapsible FAQ card whose header toggles a list of accordion entries built from the
 * supplied items. Two remembered states drive it: whether the card is open, and which entry index
 * is selected. Tapping the card flips the open state, resets the selection to 0 and notifies the
 * caller only when opening. Each entry reports taps back, and the new index is stored locally
 * before being forwarded through onIndexChanged.
 */
package app.faq

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Remove
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dornerio.tbapp.models.passes.models.FaqItem
import com.dornerio.tbapp.resource_module.R
import app.textfield.isDarkTheme
import components.AccordionItem
import modifiers.coloredShadow
import theme.dividerColorDark
import theme.dividerColorLight
import theme.primaryTextColor
import theme.shadowColor
import theme.titleSmall

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun FaqSection(
  faqs: List<FaqItem>,
  onFAQExpanded: () -> Unit,
  onIndexChanged: (Int) -> Unit = {}

) {

  val ctx = LocalContext.current
  // The spacer is emitted as a sibling before the card, so the gap depends on the caller's layout.
  Spacer(modifier = Modifier.height(48.dp))
  var isExpanded by remember { mutableStateOf(false) }
  // This index is shared by every AccordionItem, which lets the entries compare it against their
  // own index.
  var selectedIndex by remember { mutableStateOf(0) }
  Card(
    onClick = {
      isExpanded = !isExpanded
      selectedIndex = 0
      if(isExpanded){
        // This fires only on the transition to open; collapsing the card invokes nothing.
        onFAQExpanded.invoke()

      }
    },
    modifier = Modifier
      .padding(horizontal = 16.dp)
      // color, alpha, corner radius, shadow radius, y offset, x offset
      .coloredShadow(MaterialTheme.colors.shadowColor, 0.1f, 10.dp, 2.dp, 2.dp, 0.dp),
    shape = RoundedCornerShape(10.dp),
    backgroundColor = MaterialTheme.colors.surface
  ) {
    Column {

      // The header row has a fixed height of 32dp so the title and icon stay vertically centred
      // whatever the text size.
      Row(
        modifier = Modifier
          .padding(12.dp)
          .height(32.dp),
        verticalAlignment = Alignment.CenterVertically,
      ) {
        Text(
          stringResource(id = R.string.faq_full_form),
          modifier = Modifier.weight(0.8f),
          color = MaterialTheme.colors.primaryTextColor,
          style = titleSmall
        )

        // The icon shows minus when open and plus when closed, mirroring isExpanded.
        Icon(
          imageVector = if (isExpanded) Icons.Filled.Remove else Icons.Filled.Add,
          contentDescription = "faq expanded indicator",
          modifier = Modifier.size(20.dp),
          tint = MaterialTheme.colors.onSurface.copy(0.6f)
        )
        Spacer(modifier = Modifier.width(10.dp))

      }
      // The entries are composed only while the card is open.
      AnimatedVisibility(visible = isExpanded) {
        Column {
          Divider(color = if (isDarkTheme()) dividerColorDark else dividerColorLight)
          faqs.forEachIndexed { index, faqItem ->
            AccordionItem(
              title = faqItem.header,
              content = faqItem.content,
              index = index,
              selectedIndex = selectedIndex,
              unSelectedColor = MaterialTheme.colors.surface
            ) { selectedIndex = it
              // The reset to 0 on card tap is never sent through onIndexChanged; only taps on
              // entries report an index.
              onIndexChanged(selectedIndex)
            }
          }
        }
      }

    }
  }
}
