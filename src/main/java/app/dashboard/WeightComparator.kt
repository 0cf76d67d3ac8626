/*
 * Orders UI components in ascending order of weight by passing the two weights to compareValues.
 */
package app.dashboard

import com.dornerio.tbapp.models.misc.UIComponent

class WeightComparator: Comparator<UIComponent> {
    override fun compare(first: UIComponent, second: UIComponent): Int {
        return compareValues(first.weight, second.weight)
    }
}
