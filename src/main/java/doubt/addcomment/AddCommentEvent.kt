package doubt.addcomment

/**
 * Posted on the EventBus while a doubt, answer or comment is being written: [type] names what
 * happened ("on_text_change", "on_img_delete", "upload_image_event") and [data] carries its value.
 */
class AddCommentEvent(val type: String, val data: Any?) {
    val key: String
        get() = type

    val action: String
        get() = type

    val payload: Any?
        get() = data

    val value: Any?
        get() = data
}
