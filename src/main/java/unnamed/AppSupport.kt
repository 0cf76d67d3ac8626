package unnamed

import android.net.Uri

object AppSupport {

    /**
     * Reads the parts of an app link. The first path segment names the kind of link
     * ("test-series", "online-course", "blog", ...); a course link goes on with the course type,
     * then the course id and the product id, e.g. /online-course/SelectCourse/c1/p1. A missing
     * segment reads as an empty string.
     */
    object DeepLinkUtils {
        private val linkTypes = setOf(
            "master-class-series", "online-coaching", "online-course", "test-series",
            "blog", "select", "home", "app_deeplink"
        )

        /** The kind of link, or null when the first segment is not one (an exam slug). */
        fun getDeepLinkType(uri: Uri?): String? =
            getPathSegment(uri, 0).takeIf { it in linkTypes }

        fun getPathSegmentCount(uri: Uri?): Int = uri?.pathSegments?.size ?: 0

        fun getPathSegment(uri: Uri?, index: Int): String =
            uri?.pathSegments?.getOrNull(index) ?: ""

        /** The test series slug that follows the link type. */
        fun getPrefixForTestSeries(uri: Uri?): String = getPathSegment(uri, 1)

        fun getTypeOfCourse(uri: Uri?): String = getPathSegment(uri, 1)

        fun getPrefixForCourse(uri: Uri?): String = getPathSegment(uri, 2)

        fun getSuffixForCourse(uri: Uri?): String = getPathSegment(uri, 3)

        /** A select course's product id is the last segment, after any batch segments. */
        fun getSuffixForSelectCourse(uri: Uri?): String =
            if (getPathSegmentCount(uri) > 3) uri?.lastPathSegment ?: "" else ""

        /** An MSelect course carries "courseId-productId" as one segment. */
        fun getMSelectCourseParts(uri: Uri?): List<String> =
            getPathSegment(uri, 2).split("-").filter { it.isNotEmpty() }
    }
}
