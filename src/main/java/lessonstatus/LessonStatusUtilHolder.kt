package lessonstatus

import com.dornerio.tbapp.R

/**
 * Styles of the rows on a lesson's status card: text colours as colour resources and text sizes
 * in sp. The header and title stand out; the subtitle and footer are quieter.
 */
object LessonStatusUtilHolder {
    @JvmStatic fun headerTextColor(): Int = R.color.text_primary
    @JvmStatic fun headerTextSize(): Float = 18f

    @JvmStatic fun titleTextColor(): Int = R.color.text_primary
    @JvmStatic fun titleTextSize(): Float = 16f

    @JvmStatic fun subtitleTextColor(): Int = R.color.text_secondary
    @JvmStatic fun subtitleTextSize(): Float = 14f

    @JvmStatic fun footerTextSize(): Float = 12f

    @JvmStatic fun cardTextSize(): Float = 14f

    /** Text size of the card's button; the last entity's button reads a little larger. */
    @JvmStatic fun buttonTint(): Float = 14f
    @JvmStatic fun lastEntityButtonTint(): Float = 16f
}
