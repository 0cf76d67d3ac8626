/*
 * ViewPager whose page-change scroll animation length can be scaled. At construction it uses
 * reflection to swap ViewPager's private mScroller for a DurationScroller built with ViewPager's
 * static sInterpolator. setScrollDurationFactor then forwards the factor to that scroller. Any
 * exception during the swap is swallowed, leaving the scroller field null.
 */
package com.dornerio.tbapp.test.solutions.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

import androidx.viewpager.widget.ViewPager;

import scroller.DurationScroller;

import java.lang.reflect.Field;

public class TestCustomDurationViewPager extends ViewPager {

    private DurationScroller scroller = null;

    public TestCustomDurationViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller();
    }

    // Replaces ViewPager's internal scroller via reflection so the scroll duration can be scaled.
    private void initScroller() {
        try {
            // Fields are read from ViewPager.class rather than getClass() because they are
            // declared on the base class, not on this subclass.
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            Field interpolator = ViewPager.class.getDeclaredField("sInterpolator");
            interpolator.setAccessible(true);

            // sInterpolator is static, so it is read with a null receiver.
            this.scroller = new DurationScroller(getContext(),
                    (Interpolator) interpolator.get(null));
            
            // The local Field named scroller shadows the member; this stores the new
            // DurationScroller into this pager's mScroller.
            scroller.set(this, this.scroller);
        } catch (Exception e) {
        }
    }

    public void setScrollDurationFactor(double scrollFactor) {
        scroller.setScrollDurationFactor(scrollFactor);
    }
}
