/*
 * Holds the eight nullable string attributes of a skill demo view event, each starting empty.
 */
package analytics

class SkillDemoViewedAttributes {
    var entityId: String? = ""
    var entityName: String? = ""
    var productId: String? = ""
    var productName: String? = ""
    var screen: String? = ""
    var type: String? = ""
    var clickText: String? = ""
    var target: String? = ""
}
