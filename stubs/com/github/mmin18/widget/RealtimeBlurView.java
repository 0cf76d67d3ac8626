/*
 * Stand-in for com.github.mmin18.widget.RealtimeBlurView (realtimeblurview, not served here). A
 * renderer is not rebuilt: it is a plain View that takes its place in the layouts and draws no
 * blur.
 */
package com.github.mmin18.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class RealtimeBlurView extends View {
    public RealtimeBlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
