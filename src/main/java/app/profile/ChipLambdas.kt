/*
 * Holds ready-made icon lambdas for the leading slot of profile chips: two white outlined camera
 * icons and a green pass mark.
 */
package app.profile

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import app.theme.white

import com.dornerio.tbapp.resource_module.R
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.CameraAlt
import androidx.compose.ui.graphics.Color

/**
 * Draws the outlined camera vector in white at 21 by 18 dp, with 5 dp padding on each side.
 */
val cameraChipIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Outlined.CameraAlt,
        contentDescription = "Camera",
        modifier = Modifier
            .padding(5.dp)
            .width(21.dp)
            .height(18.dp),
        tint = white
    )
}

/**
 * Uses the same icon, size, padding and tint as cameraChipIcon, kept as a separate value.
 */
val cameraChipIconSecond: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Outlined.CameraAlt,
        contentDescription = "Camera",
        modifier = Modifier
            .padding(5.dp)
            .width(21.dp)
            .height(18.dp),
        tint = white
    )
}

/**
 * Uses a drawable resource rather than a vector icon, tinted green, 18 dp square with 3 dp
 * padding.
 */
val passChipIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.ic_select_selected),
        contentDescription = "Pass",
        modifier = Modifier
            .padding(3.dp)
            .size(18.dp),
        tint = Color.Green
    )
}
