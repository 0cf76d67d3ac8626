/*
 * Holds a doubt event's image flag and type as nullable strings.
 */
package analyticsattributes

class AddDoubtEventAttributes {
    var hasImage: String? = ""
    var type: String? = ""
}
