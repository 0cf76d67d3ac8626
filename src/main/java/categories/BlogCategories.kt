package categories

/**
 * The names of the blog categories, by the ttid their posts carry. Screens that load the
 * categories put them here, so a post shown anywhere can be labelled with its category.
 */
object BlogCategories {
    @JvmField
    val categoryNames: HashMap<String, String> = HashMap()
}
