package com.dornerio.tbapp.base_question

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/**
 * The web view that shows a question's HTML (text, options, MathJax) in the attempt, practice and
 * solution screens.
 */
class ObservableWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.webViewStyle
) : WebView(context, attrs, defStyleAttr)
