package ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dornerio.tbapp.models.ralneRa.info.ChildPage

/** One page of an exam's information, shown as a card with its title; a tap hands it to [onClick]. */
@Composable
fun ChildPageItem(childPage: ChildPage, onClick: (ChildPage) -> Unit) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick(childPage) }
    ) {
        Text(
            text = childPage.title ?: "",
            modifier = Modifier.padding(16.dp),
            style = MaterialTheme.typography.body1
        )
    }
}
