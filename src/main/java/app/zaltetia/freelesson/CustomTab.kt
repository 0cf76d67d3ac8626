/*
 * Pairs a drawable resource id for a tab icon with its label text.
 */
package app.zaltetia.freelesson

import androidx.annotation.DrawableRes

data class CustomTab(@DrawableRes val icon: Int, val text:String)
