package unnamed

import android.net.Uri

/**
 * Reading the parts of an app link. Its first path segment names the kind of link (see
 * getDeepLinkType); the segment after it is the item's slug, such as a course or test series
 * slug "<name>-<id>". A missing segment reads as "".
 */
private val LINK_TYPES = setOf(
    "master-class-series", "online-coaching", "online-course", "test-series", "blog", "select",
    "home", "app_deeplink"
)

fun getPathSegmentCount(uri: Uri?): Int = uri?.pathSegments?.size ?: 0

fun getPathSegment(uri: Uri?, index: Int): String = uri?.pathSegments?.getOrNull(index) ?: ""

/**
 * The kind of link when its first segment names one; null for any other path, which callers
 * then read as exam slugs.
 */
fun getDeepLinkType(uri: Uri?): String? = getPathSegment(uri, 0).takeIf { it in LINK_TYPES }

/** The slug's part before its last "-"; a slug without "-" is its own prefix. */
private fun prefixOf(slug: String): String = slug.substringBeforeLast('-')

fun getPrefixForTestSeries(uri: Uri?): String = prefixOf(getPathSegment(uri, 1))

fun getPrefixForCourse(uri: Uri?): String = prefixOf(getPathSegment(uri, 1))

/** The course slug's part after its last "-"; "" when it has none. */
fun getSuffixForCourse(uri: Uri?): String = getPathSegment(uri, 1).substringAfterLast('-', "")

/** A select course carries its product in the segment after the course slug. */
fun getSuffixForSelectCourse(uri: Uri?): String = getPathSegment(uri, 2)

/** The segments after the kind of link: course and product for a multi-select course link. */
fun getMSelectCourseParts(uri: Uri?): List<String> = uri?.pathSegments?.drop(1) ?: emptyList()

/**
 * The course type the link names in its "type" query parameter; without one, coaching links are
 * select courses and other course links normal courses.
 */
fun getTypeOfCourse(uri: Uri?): String {
    if (uri == null) return ""
    val type = if (uri.isHierarchical) uri.getQueryParameter("type") else null
    if (!type.isNullOrEmpty()) return type
    return if (getPathSegment(uri, 0) == "online-coaching") "SelectCourse" else "NormalCourse"
}
