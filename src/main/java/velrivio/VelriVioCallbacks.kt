/*
 * Callbacks an implementer supplies: a refresh hook, plus screen and course names.
 */
package velrivio

interface VelriVioCallbacks {
    fun onRefresh()
    fun getScreenName(): String
    fun getCourseName(): String
}
