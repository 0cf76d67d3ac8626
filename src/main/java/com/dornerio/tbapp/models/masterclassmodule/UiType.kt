package com.dornerio.tbapp.models.masterclassmodule

/**
 * The kind of view a StyleableViewModel is drawn with.
 */
enum class UiType {
    TEXT_VIEW,
    MATERIAL_BUTTON,
    IMAGE_VIEW,
    CARD_VIEW
}
