// Stand-in for Jetpack Compose material-icons 1.1 (androidx.compose.material.icons): the icon
// themes; each icon is an ImageVector kept as its theme and name (the stand-in draws nothing).
package androidx.compose.material.icons

object Icons {
    object Filled
    object Outlined
    object Rounded
    object TwoTone

    val Default = Filled
}
