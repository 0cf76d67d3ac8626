package app.ui.datepicker

import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The screen's snackbar host; the snackbar's button calls onButtonClick (see SnackBarHost). */
@Composable
fun showSnackBarHost(
    snackBarHostState: SnackbarHostState,
    modifier: Modifier = Modifier,
    onButtonClick: () -> Unit
) = SnackBarHost(snackBarHostState, modifier, onButtonClick)
