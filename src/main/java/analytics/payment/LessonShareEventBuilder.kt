package analytics.payment

/**
 * What a lesson share reports: the lesson, where it was shared from and what was tapped. The
 * callers name the same values differently (setId or setItemId, setName, setTitle or
 * setLessonName, setEventType, setClickType or setEventAction), so each name sets its field.
 */
class LessonShareEventBuilder {
    var entityId: String? = null
    var type: String? = null
    var screen: String? = null
    var category: String? = null
    var action: String? = null
    var clickText: String? = null
    var entityName: String? = null
    var label: String? = null
    var className: String? = null

    fun setId(id: String?) { entityId = id }
    fun setItemId(id: String?) { entityId = id }
    fun setContentType(contentType: String?) { type = contentType }
    fun setItemType(itemType: String?) { type = itemType }
    fun setDescription(description: String?) { screen = description }
    fun setSource(source: String?) { action = source }
    fun setName(name: String?) { entityName = name }
    fun setTitle(title: String?) { entityName = title }
    fun setLessonName(lessonName: String?) { entityName = lessonName }
    fun setEventType(eventType: String?) { clickText = eventType }
    fun setClickType(clickType: String?) { clickText = clickType }
    fun setEventAction(eventAction: String?) { clickText = eventAction }

    @JvmName("putCategory")
    fun setCategory(category: String?) { this.category = category }
    @JvmName("putAction")
    fun setAction(action: String?) { this.action = action }
    @JvmName("putLabel")
    fun setLabel(label: String?) { this.label = label }
}
