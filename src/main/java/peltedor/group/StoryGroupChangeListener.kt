/*
 * Callback interface that StoryGroupStyling uses to tell its registered listeners about style
 * changes.
 */
package peltedor.group

internal interface StoryGroupChangeListener {
    /**
     * StoryGroupStyling calls this from its notifying color and typeface setters, even when the
     * new value equals the old one.
     */
    fun onChanged()

    /**
     * StoryGroupStyling calls this only when the progress bar color array's contents actually
     * differ.
     */
    fun onArrayChanged()
}
