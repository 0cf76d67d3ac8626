package app.profile.edit.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import app.theme.imageBorderColor
import coil.compose.rememberImagePainter

private val AVATAR_SIZE = 128.dp

/** The student's photo in a circle; a tap lets them pick another. */
@Composable
fun ProfileImage(imageUrl: String, modifier: Modifier = Modifier, onClick: () -> Unit) {
    Image(
        painter = rememberImagePainter(imageUrl),
        contentDescription = "Profile photo",
        contentScale = ContentScale.Crop,
        modifier = modifier
            .size(AVATAR_SIZE)
            .clip(CircleShape)
            .border(2.dp, imageBorderColor, CircleShape)
            .clickable { onClick() }
    )
}

/** The circle shown in place of a photo (the initials are drawn over it); a tap picks a photo. */
@Composable
fun ProfileAvatar(modifier: Modifier = Modifier, onClick: () -> Unit) {
    Box(
        modifier = modifier
            .clip(CircleShape)
            .background(MaterialTheme.colors.surface, CircleShape)
            .border(2.dp, imageBorderColor, CircleShape)
            .clickable { onClick() }
    )
}
