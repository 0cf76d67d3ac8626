package behaviour

/** Asked to expand the app bar when the search view is touched. */
interface AppBarExpandBehaviourInterface {
    fun setAppBarExpannded()
}
