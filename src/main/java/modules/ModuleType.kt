package modules

/** Module types as the deep links name them. */
object ModuleType {
    private const val NOTES = "Notes"

    /** The type a shared study note opens as. */
    @JvmStatic
    fun getDefaultType(): String = NOTES
}
