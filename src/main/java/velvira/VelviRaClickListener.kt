/*
 * One callback fired when a listed item is clicked.
 */
package velvira

interface VelviRaClickListener {
    fun onItemClick()
}
