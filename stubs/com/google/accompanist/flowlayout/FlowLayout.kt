// Stand-in for Accompanist FlowLayout 0.23.1 (com.google.accompanist.flowlayout): FlowRow calls
// its content; its alignments and spacings are kept as values and nothing is laid out.
package com.google.accompanist.flowlayout

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

enum class SizeMode { Wrap, Expand }

enum class MainAxisAlignment { Center, Start, End, SpaceEvenly, SpaceBetween, SpaceAround }

enum class FlowCrossAxisAlignment { Center, Start, End }

@Composable
fun FlowRow(
    modifier: Modifier = Modifier,
    mainAxisSize: SizeMode = SizeMode.Wrap,
    mainAxisAlignment: MainAxisAlignment = MainAxisAlignment.Start,
    mainAxisSpacing: Dp = 0.dp,
    crossAxisAlignment: FlowCrossAxisAlignment = FlowCrossAxisAlignment.Start,
    crossAxisSpacing: Dp = 0.dp,
    lastLineMainAxisAlignment: MainAxisAlignment = mainAxisAlignment,
    content: @Composable () -> Unit
) {
    content()
}
