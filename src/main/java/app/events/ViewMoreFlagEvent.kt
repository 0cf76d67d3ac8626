package app.events

/**
 * Posted on the EventBus when a "view more" tile is tapped; flag says whether more should be
 * shown. Subscribers read the flag under the names they use.
 */
class ViewMoreFlagEvent(val flag: Boolean) {

    @get:JvmName("getIsViewMore")
    val isViewMore: Boolean
        get() = flag

    val enabled: Boolean
        get() = flag

    fun isViewMore(): Boolean = flag

    fun isViewMoreClicked(): Boolean = flag

    fun shouldLoadMore(): Boolean = flag
}
