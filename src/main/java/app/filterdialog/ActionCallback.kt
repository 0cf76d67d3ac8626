/*
 * Declares a one-method callback whose onAction takes no arguments and returns nothing.
 */
package app.filterdialog

interface ActionCallback {
    fun onAction()
}
