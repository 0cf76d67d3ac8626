package app.toast

/** The names that logs and analytics give a screen or list row: its class's simple name. */
object ViewHolderNames {
    fun nameOf(owner: Any?): String = owner?.javaClass?.simpleName.orEmpty()
    fun getName(owner: Any?): String = nameOf(owner)
    fun getHolderName(holder: Any?): String = nameOf(holder)
    fun getScreenName(screen: Any?): String = nameOf(screen)
    fun getViewOwner(owner: Any?): String = nameOf(owner)
}
