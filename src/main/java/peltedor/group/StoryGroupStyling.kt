package peltedor.group

import android.graphics.Color
import android.graphics.Typeface
import app.peltedor.util.dpToPx
import com.fentavio.peltedor.StoryGroupSize
import com.fentavio.peltedor.external.PeltedorLoadingView
import com.fentavio.peltedor.styling.StoryGroupIconStyling
import com.fentavio.peltedor.styling.StoryGroupListStyling
import com.fentavio.peltedor.styling.StoryGroupTextStyling
import com.fentavio.peltedor.styling.StoryGroupViewFactory
import com.fentavio.peltedor.styling.StoryHeaderStyling
import java.util.Arrays
import kotlin.properties.Delegates

/**
 * Most observable properties call onChanged on every listener at each assignment, even when the
 * value is unchanged; plain vars and storyGroupSize notify no one.
 */
internal class StoryGroupStyling {

    /**
     * Factory methods to create custom groups
     */
    internal lateinit var storyGroupViewFactory: StoryGroupViewFactory

    /**
     * Custom Loading View representation for StoryGroups
     */
    internal var loadingView: PeltedorLoadingView? = null

    /**
     * Listeners are called while this list is iterated, so adding or removing one inside a
     * callback throws ConcurrentModificationException.
     */
    internal val listeners = mutableListOf<StoryGroupChangeListener>()

    /**
     * Size of Story Circle
     * Changing it updates the list spacing, listeners are not notified
     */
    internal var storyGroupSize: StoryGroupSize by Delegates.observable(StoryGroupSize.Large) { _, _, newValue ->


        when(newValue.ordinal) {
            // Spacing is chosen by enum ordinal, so reordering StoryGroupSize constants changes
            // it. Ordinal 0 gets 8dp as second value; 1 and 2 keep 4dp.
            0 -> {
                listStyling = StoryGroupListStyling(
                    4.dpToPx(),
                    8.dpToPx()
                )
            }
            // The initial Large value never runs this block, so listStyling starts at 4dp/4dp
            // until storyGroupSize is assigned.
            1 -> {
                listStyling = StoryGroupListStyling(
                    4.dpToPx(),
                    4.dpToPx()
                )
            }
            2 -> {
                listStyling = StoryGroupListStyling(
                    4.dpToPx(),
                    4.dpToPx()
                )
            }
        }
    }

    /**
     * Color of border for seen StoryGroup
     */
    internal var storyGroupIconBorderColorSeen: Array<Int?> by Delegates.observable(arrayOf()) { _, _, _ ->
        for (observer in listeners) {
            // Array properties fire on any assignment; contents are not compared.
            observer.onChanged()
        }
    }

    /**
     * Color of border for not seen StoryGroup
     */
    internal var storyGroupIconBorderColorNotSeen: Array<Int?> by Delegates.observable(arrayOf()) { _, _, _ ->
        for (observer in listeners) {
            observer.onChanged()
        }
    }

    /**
     * Color of background for StoryGroupView
     */
    internal var storyGroupIconBackgroundColor: Int by Delegates.observable(Color.TRANSPARENT) { _, _, _ ->
        for (observer in listeners) {
            observer.onChanged()
        }
    }

    /**
     * Color of text for StoryGroup
     */
    internal var storyGroupTextColor: Int by Delegates.observable(Color.TRANSPARENT) { _, _, _ ->
        for (observer in listeners) {
            observer.onChanged()
        }
    }

    /**
     * Typeface for text view in StoryGroupList
     */
    internal var storyGroupTextTypeface: Typeface by Delegates.observable(Typeface.DEFAULT) { _, _, _ ->
        for (observer in listeners) {
            observer.onChanged()
        }
    }

    /**
     * All fields related to IconStyling
     */
    internal var iconStyling: StoryGroupIconStyling = StoryGroupIconStyling()

    /**
     * All fields related to TextStyling
     */
    internal var textStyling: StoryGroupTextStyling = StoryGroupTextStyling()

    /**
     * Replacing headerStyling, iconStyling, textStyling or listStyling notifies no listener.
     */
    internal var headerStyling: StoryHeaderStyling = StoryHeaderStyling()

    /**
     * All fields related to ListStyling
     */
    internal var listStyling: StoryGroupListStyling = StoryGroupListStyling(4.dpToPx(), 4.dpToPx())

    /**
     * Color of border for story item icon
     *
     */
    internal var storyItemIconBorderColor: Array<Int?> by Delegates.observable(arrayOf()) { _, _, _ ->
        for (observer in listeners) {
            observer.onChanged()
        }
    }

    /**
     * Color of text for story item texts
     */
    internal var storyItemTextColor: Int by Delegates.observable(Color.TRANSPARENT) { _, _, _ ->
        for (observer in listeners) {
            observer.onChanged()
        }
    }

    /**
     * Color of pin icon for StoryGroup
     */
    internal var storyGroupPinIconColor: Int by Delegates.observable(Color.TRANSPARENT) { _, _, _ ->
        for (observer in listeners) {
            observer.onChanged()
        }
    }

    /**
     * Color of VOD icon for StoryGroup
     */
    internal var storyGroupIVodIconColor: Int by Delegates.observable(Color.TRANSPARENT) { _, _, _ ->
        for (observer in listeners) {
            observer.onChanged()
        }
    }

    /**
     * Color of progress bar for story item
     * Listeners are notified only when the colors actually change
     */
    internal var peltedorItemProgressBarColor: Array<Int?> by Delegates.observable(arrayOf()) { _, oldValue, newValue ->
        if (!Arrays.equals(newValue, oldValue)) {
            // Arrays.equals compares element by element, nulls included, so assigning a new array
            // with the same colors notifies nothing; editing the held array in place never
            // notifies.
            for (option in listeners) {
                option.onArrayChanged()
            }
        }
    }

    /**
     * Typeface for story item text
     */
    internal var storyItemTextTypeface: Typeface by Delegates.observable(Typeface.DEFAULT) { _, _, _ ->
        for (observer in listeners) {
            observer.onChanged()
        }
    }

    /**
     * Typeface, defaults to Typeface.DEFAULT
     */
    internal var typeface: Typeface = Typeface.DEFAULT
}
