package com.dornerio.tbapp.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.dornerio.tbapp.test.solutions.utils.TestCustomDurationViewPager;
import com.dornerio.tbapp.test.solutions.utils.TestQuestionsTabsRecyclerView;

/**
 * The question strip of the practice screen: the test strip, filled through a TabListener that
 * gives the tab layout and draws each tab.
 */
public class CytaNoQuestionsTabsRecyclerView extends TestQuestionsTabsRecyclerView {
    private TestCustomDurationViewPager pager;

    public CytaNoQuestionsTabsRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCustomLayout(final TabListener listener) {
        setCustomLayout(new TabCustomizer() {
            @Override
            public int getLayoutRes() {
                return listener.getLayout();
            }

            @Override
            public boolean applyCustomTab(View tabView, int position) {
                return listener.onTabClick(tabView, position);
            }
        });
    }

    public TestCustomDurationViewPager getViewPager() {
        return pager;
    }

    @Override
    public void setViewPager(TestCustomDurationViewPager pager) {
        this.pager = pager;
        super.setViewPager(pager);
    }

    public interface TabListener {
        int getLayout();

        /**
         * Fills the tab view of a position; true when it was filled here.
         */
        boolean onTabClick(View tabView, int position);
    }
}
