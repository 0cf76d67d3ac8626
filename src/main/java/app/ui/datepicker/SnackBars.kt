/*
 * Requests and draws snackbars through Compose Material state holders. The three show functions
 * start an effect keyed on the host state, and that effect suspends in showSnackbar. A snackbar is
 * therefore queued when the function enters composition, and again only if a different state
 * object is passed in. The two host composables read the current SnackbarData from that same state
 * and draw it as a black rounded card with white text. Their action button calls a callback
 * supplied by the caller.
 */
package app.ui.datepicker

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import app.theme.AppColors
import app.theme.Typography
import com.dornerio.ui_kit.R

@Composable
fun ShowSnackBar(text: String, actionLabel: String, scaffoldState: ScaffoldState) {
    // The effect is keyed only on the host state. Recomposing with new text or a new label shows
    // no second snackbar while the same state is kept. Indefinite keeps the snackbar up until it
    // is dismissed or its action is performed.
    LaunchedEffect(scaffoldState.snackbarHostState) {
        scaffoldState.snackbarHostState.showSnackbar(text, actionLabel, SnackbarDuration.Indefinite)
    }
}

@Composable
fun ShowSnackBar(text: String, actionLabel: String, snackbarHostState: SnackbarHostState) {
    // Same as the ScaffoldState overload, but it takes the host state directly for hosts not owned
    // by a Scaffold.
    LaunchedEffect(snackbarHostState) {
        snackbarHostState.showSnackbar(text, actionLabel, SnackbarDuration.Indefinite)
    }
}

@Composable
fun ShowSnackBarShort(text: String, actionLabel: String, snackbarHostState: SnackbarHostState) {
    // Short lets the host dismiss the snackbar on its own timer. Leaving composition cancels the
    // effect, and with it the pending showSnackbar call.
    LaunchedEffect(snackbarHostState) {
        snackbarHostState.showSnackbar(text, actionLabel, SnackbarDuration.Short)
    }
}

@Composable
fun SnackBarHost(
    snackBarHostState: SnackbarHostState,
    modifier: Modifier = Modifier,
    clickAction: () -> Unit
) {
    // The action button calls clickAction, not snackbarData.performAction. The showSnackbar call
    // that queued the snackbar therefore keeps suspending after a tap unless the caller dismisses
    // the current snackbar.
    SnackbarHost(
        hostState = snackBarHostState,
        modifier = modifier
    ) { snackbarData ->
        Snackbar(
            modifier = Modifier
                .padding(16.dp),
            action = {
                snackbarData.actionLabel?.let {
                    // The button shows whenever a label is present, even an empty one.
                    TextButton(
                        onClick = clickAction,
                    ) {
                        Text(
                            text = it,
                            color = MaterialTheme.colors.secondary,
                            style = Typography.labelMedium,
                        )
                    }
                }
            },
            backgroundColor = AppColors.black,
            shape = RoundedCornerShape(8.dp)
        ) {
            Text(
                text = snackbarData.message,
                color = AppColors.white,
                style = Typography.labelMedium,
            )
        }
    }
}


@Composable
fun SnackBarHostWithIcon(
    snackBarHostState: SnackbarHostState,
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int = R.drawable.ic_grey_info,
    clickAction: () -> Unit
) {
    SnackbarHost(
        hostState = snackBarHostState,
        modifier = modifier
    ) { snackbarData ->
        Snackbar(
            modifier = Modifier
                .padding(16.dp),
            action = {
                snackbarData.actionLabel?.let {
                    // An empty label hides the button, so callers can pass an empty string to show
                    // the icon and message alone.
                    if (it.isNotEmpty()) {
                        TextButton(
                            onClick = clickAction
                        ) {
                            Text(
                                text = it,
                                color = MaterialTheme.colors.secondary,
                                style = Typography.labelMedium,
                            )
                        }
                    }
                }
            },
            backgroundColor = AppColors.black,
            shape = RoundedCornerShape(8.dp)
        ) {
            Row {
                // The icon has a fixed 21dp size, sits 10dp from the start and is centred
                // vertically against the message.
                Image(
                    painter = painterResource(id = iconRes),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(start = 10.dp)
                        .size(21.dp, 21.dp)
                        .align(Alignment.CenterVertically)
                )
                // The 12dp top and bottom padding sets the row height around one line of text. The
                // 16dp end padding keeps the text off the action button.
                Text(
                    text = snackbarData.message,
                    color = AppColors.white,
                    style = Typography.labelMedium,
                    modifier = Modifier
                        .padding(start = 9.dp, top = 12.dp, end = 16.dp, bottom = 12.dp)
                )
            }
        }
    }
}
