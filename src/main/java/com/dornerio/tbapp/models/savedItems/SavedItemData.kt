package com.dornerio.tbapp.models.savedItems

/** A saved video, lesson, question or blog post as the saved lists show it. */
data class SavedItemData(
    val id: String = "",
    val qid: String? = null,
    val parentId: String = "",
    val parentType: String = "",
    val lessonId: String = "",
    val title: String? = null,
    val subTitle: String? = null,
    val subjectName: String? = null,
    val subjectIdsList: List<String>? = null,
    val filterApiKey: ArrayList<String> = ArrayList(),
    val filterDisplayKey: String = "",
    val pageIndex: Int = 0,
    val childType: String = "",
    val categoryId: String? = null,
    val categoryName: String? = null,
    val content: String? = null,
    val wordCount: Int? = null,
    val date: String? = null,
    val previousActivity: String? = null,
    val ttId: String? = null,
    val slug: String? = null,
) {
    /** The item's kind ("Video", "Lesson", ...) that the saved-item row reads: the lists set it as childType. */
    val itemType: String get() = childType

    /** The type of the item's parent that the saved-item row reads: the lists set it as parentType. */
    val parentEntityType: String get() = parentType

    /** Hides the remove menu of the row, where the list offers no removing. */
    var hideOptionMenu: Boolean = false
}
