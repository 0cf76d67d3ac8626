/*
 * Holds a single string resource id, checked by @StringRes, as a title.
 */
package app.testseries.sections

import androidx.annotation.StringRes

data class SectionTitle (@StringRes val titleResId: Int)
