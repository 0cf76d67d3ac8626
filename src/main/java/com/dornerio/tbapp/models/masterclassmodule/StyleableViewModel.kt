package com.dornerio.tbapp.models.masterclassmodule

import android.print.PrintAttributes

/**
 * One styled row of the lesson explore screen: a text, button, image or card (type) with the
 * look the repository gives it. stringId names the text, with "{name}" replaced by appendString
 * and "{count}" by lessonCount.
 */
data class StyleableViewModel(
    var type: UiType,
    var textColor: Int? = null,
    var textSize: Float? = null,
    var position: Int = 0,
    var gravity: Int = 0,
    var imageUrl: String? = null,
    var imgRes: Int? = null,
    var productId: String? = null,
    var setTopMargin: PrintAttributes.Margins? = null,
    var setVisibility: Boolean = false,
    var translationText: String? = null,
    var stringId: String? = null,
    var styleId: Int? = null,
    var appendString: String = "",
    var lessonCount: Int = 0,
    var showVerticalHighlighter: Boolean = false
)
