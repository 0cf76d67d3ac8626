/*
 * Media metadata with empty text fields and a rating of 0. sizeBytes is a Long, so sizes beyond
 * the Int range fit.
 */
package analytics.payment

class MediaAsset {
    var title: String = ""
    var author: String = ""
    var caption: String = ""
    var path: String = ""
    var thumbnail: String = ""
    var checksum: String = ""
    var source: String = ""
    var rating: Int = 0
    var sizeBytes: Long = 0
}
