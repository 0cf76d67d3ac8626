/*
 * SearchView that, on each touch passed through it, asks an optional bottom-sheet listener to
 * collapse and an optional app-bar listener to expand, then returns the default interception
 * result. The two setters register the listeners, which stay null and are skipped until set.
 */
package com.dornerio.tbapp.onboarding.versionC.util

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.SearchView
import behaviour.AppBarExpandBehaviourInterface
import behaviour.BottomSheetExpandedBehaviourListener

class InterceptTouchSearchView : SearchView {
    private var touchListener: AppBarExpandBehaviourInterface? = null
    private var expandedListener: BottomSheetExpandedBehaviourListener? = null

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Because the result comes from super, touches still reach the children as usual; the
     * callbacks run before that default decision on every call.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        expandedListener?.collapseBottomSheet()
        touchListener?.setAppBarExpannded()
        return super.onInterceptTouchEvent(ev)
    }

    fun setOnExpandedListener(bottomSheetExpandedBehaviourListener : BottomSheetExpandedBehaviourListener) {
        expandedListener = bottomSheetExpandedBehaviourListener
    }

    fun setOnTouchListener(appBarExpandBehaviourInterface: AppBarExpandBehaviourInterface) {
        touchListener = appBarExpandBehaviourInterface
    }

}
