/*
 * Each style sets only font size, weight and line height, plus letter spacing in one case. Font
 * family and colour come from wherever a style is used. Several names are equal in every field but
 * are separate vals, so changing one leaves its twins as they are.
 */
package theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

// Text styles of the Compose screens, from the largest to the smallest.

val TitleTextStyle = TextStyle(fontSize = 18.sp, fontWeight = FontWeight.Bold, lineHeight = 24.sp)
/**
 * titleLarge and goalTitleTextStyle are equal: 20sp, bold, with 28sp lines.
 */
val titleLarge = TextStyle(fontSize = 20.sp, fontWeight = FontWeight.Bold, lineHeight = 28.sp)
val goalTitleTextStyle = TextStyle(fontSize = 20.sp, fontWeight = FontWeight.Bold, lineHeight = 28.sp)
val welcomeTextStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Medium, lineHeight = 24.sp)
/**
 * pitchesHeaderTextStyle, headingTextStyle and sectionTitleStyle are equal.
 */
val pitchesHeaderTextStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Bold, lineHeight = 24.sp)
val headingTextStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Bold, lineHeight = 24.sp)
val sectionTitleStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Bold, lineHeight = 24.sp)
/**
 * facultyNameTextStyle and nameTextStyle keep 16sp bold text but use 22sp lines, not the 24sp of
 * the headings above.
 */
val facultyNameTextStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Bold, lineHeight = 22.sp)
val nameTextStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Bold, lineHeight = 22.sp)
/**
 * titleSmall, ButtonTextStyle, facultyPitchTextStyle and labelLarge are equal, as are
 * BodyTextStyle and bodyMedium.
 */
val titleSmall = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Medium, lineHeight = 20.sp)
val ButtonTextStyle = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Medium, lineHeight = 20.sp)
val BodyTextStyle = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Normal, lineHeight = 20.sp)
val bodyMedium = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Normal, lineHeight = 20.sp)
val facultyPitchTextStyle = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Medium, lineHeight = 20.sp)
val countTextStyle = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Bold, lineHeight = 20.sp)
val labelLarge = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Medium, lineHeight = 20.sp)
/**
 * labelMedium matches coachingTextStyle, and bodySmall matches designationTextStyle.
 */
val labelMedium = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Medium, lineHeight = 16.sp)
val bodySmall = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Normal, lineHeight = 16.sp)
/**
 * facultyBioTextStyle keeps 12sp text but uses 18sp lines, taller than the 16sp lines of
 * bodySmall.
 */
val facultyBioTextStyle = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Normal, lineHeight = 18.sp)
val designationTextStyle = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Normal, lineHeight = 16.sp)
val coachingTextStyle = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Medium, lineHeight = 16.sp)
val labelSmall = TextStyle(fontSize = 11.sp, fontWeight = FontWeight.Medium, lineHeight = 16.sp)
/**
 * This is the only style that sets letterSpacing: 1sp between letters of 10sp text.
 */
val overline = TextStyle(fontSize = 10.sp, fontWeight = FontWeight.Medium, lineHeight = 14.sp, letterSpacing = 1.sp)
