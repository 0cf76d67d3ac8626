/*
 * Horizontal tab strip built on RecyclerView that mirrors a TestCustomDurationViewPager: one tab
 * per pager page, the pager's current page marked selected, and a triangle drawn under that tab.
 * No tabs appear until setViewPager attaches a pager that has an adapter. The inner
 * PageChangeListener scrolls the strip and shifts the triangle while pages move, and rebinds tabs
 * when a page is selected. Tab clicks change the pager page and set clickPending, so settling
 * scroll callbacks are ignored until the pager reaches that page. An optional TabCustomizer
 * supplies the tab layout and can fill each tab itself.
 */
package com.dornerio.tbapp.test.solutions.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dornerio.tbapp.resource_module.R;

import app.utils.ThemeUtils;

public class TestQuestionsTabsRecyclerView extends RecyclerView {
    private TabCustomizer customLayout;
    private int indicatorColor;
    /**
     * 5dp in pixels, e.g. 10px at density 2; it is the triangle's height and half its base width.
     */
    private int indicatorSize = (int) (5 * getResources().getDisplayMetrics().density);
    private Paint indicatorPaint;
    private int selectedPosition;
    /**
     * Pixel shift added to the selected tab's edges when drawing the triangle; set during pager
     * scrolls and reset to 0 when a page is selected.
     */
    private int scrollOffset;
    /**
     * True after a tab click until a settling scroll reports the pager's current item.
     */
    private boolean clickPending;
    /**
     * Pixel distance from the strip's left edge at which scrollToTab places the selected tab's
     * left edge.
     */
    private int centerOffset;
    /**
     * Item view bound to the pager's current page, or null when no such view is bound.
     */
    private View selectedTab;
    private TestCustomDurationViewPager viewPager;
    private TabAdapter adapter;
    private ViewPager.OnPageChangeListener pageChangeListener;

    public TestQuestionsTabsRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // A default listener exists before any pager is attached, so setViewPager always has one
        // to register.
        pageChangeListener = new PageChangeListener();
        indicatorColor = ThemeUtils.getColorFromAttr(getContext(), R.attr.color_tabsBackground);
        indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        indicatorPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        indicatorPaint.setColor(indicatorColor);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        setLayoutManager(manager);
        adapter = new TabAdapter();
        setAdapter(adapter);
        computeCenterOffset();
    }

    public void setCustomLayout(TabCustomizer customLayout) {
        this.customLayout = customLayout;
    }

    /**
     * Sets the listener for page changes; a default listener is used when null is passed.
     *
     * @param listener                   the listener that receives page changes
     */
    public void setOnPageChangeListener(PageChangeListener listener) {
        if (listener == null)
            listener = new PageChangeListener();

        // Without a pager, only the stored reference changes and setViewPager registers it later.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
            viewPager.addOnPageChangeListener(listener);
        }

        pageChangeListener = listener;
    }

    public void setViewPager(TestCustomDurationViewPager pager) {
        viewPager = pager;
        // Removing before adding keeps a repeat call with the same pager from registering the
        // listener twice.
        viewPager.removeOnPageChangeListener(pageChangeListener);
        viewPager.addOnPageChangeListener(pageChangeListener);
        // Rebinding makes getItemCount pick up the new pager's page count.
        adapter.notifyDataSetChanged();
    }

    public ViewPager.OnPageChangeListener getOnPageChangeListener() {
        return pageChangeListener;
    }

    public void scrollToTab(int currPosition, int offset) {
        if (selectedTab != null) {
            // Scroll is measured from the tab's current left, so repeated calls with the same
            // offset settle rather than add up; e.g. left 300, offset 0, centerOffset 200, scrollX
            // 0 scrolls by 100, and the next call scrolls by 0.
            int scroll = selectedTab.getLeft() + offset - centerOffset - getScrollX();
            scrollBy(scroll, 0);
        }
    }

    protected void computeCenterOffset() {
        DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
        int height = displayMetrics.heightPixels;
        float density = displayMetrics.density;
        float width = displayMetrics.widthPixels;
        // Example: 1080px wide at density 2.625 gives 411.43dp, times 300/384 = 321.43; plus 24
        // minus 80 truncates to 265, times 2.625 truncates to 695px.
        float numQuesPerSlide = (width / density) * 300f / 384f;
        float sideBorders = 24f;
        float scrollTowardsLeft = 80f;
        centerOffset = (int) ((int) (numQuesPerSlide + sideBorders - scrollTowardsLeft) * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-centres the current tab on reattach, which only happens once a pager is set and a
        // selected tab is bound.
        if (this.viewPager != null) {
            scrollToTab(viewPager.getCurrentItem(), 0);
        }
    }

    // Draws a small triangle indicator below the selected tab.
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (selectedTab == null)
            return;
        // scrollOffset makes the triangle follow the pager drag before the new page is selected.
        int selectedLeft = selectedTab.getLeft() + scrollOffset;
        int selectedRight = selectedTab.getRight() + scrollOffset;
        int horizontalLineSize = 2 * indicatorSize;
        int y = canvas.getHeight();
        int bottom = y - indicatorSize;
        Path indicatorPath = new Path();
        // Integer halves of the tab span; e.g. left 100, right 300, indicatorSize 10 gives base
        // corners at x 190 and 210, indicatorSize above the canvas bottom, with the tip at x 200
        // on the bottom edge.
        indicatorPath.moveTo((selectedLeft + selectedRight - horizontalLineSize) / 2, bottom);
        indicatorPath.lineTo((selectedLeft + selectedRight) / 2, y);
        indicatorPath.lineTo((selectedLeft + selectedRight + horizontalLineSize) / 2, bottom);
        indicatorPath.lineTo((selectedLeft + selectedRight - horizontalLineSize) / 2, bottom);
        indicatorPath.close();
        canvas.drawPath(indicatorPath, indicatorPaint);
    }


    /**
     * The three ViewPager callbacks are final; subclasses override the onScrollStateChanged,
     * onScrolled and onSelected hooks, each called after the strip's own handling.
     */
    public class PageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Last reported scroll state, used to tell a settling scroll after a tab click.
         */
        int state;

        @Override
        public final void onPageScrollStateChanged(int state) {
            this.state = state;
            onScrollStateChanged(state);
        }

        @Override
        public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Stays pending until a settling callback reports the current item, then following
            // callbacks scroll normally.
            if (clickPending && state == ViewPager.SCROLL_STATE_SETTLING) {
                clickPending = position != viewPager.getCurrentItem();
                return;
            }

            int scrollToTab;
            // Signed distance from the current page; e.g. current 2, position 1, offset 0.7 gives
            // -0.3, and position 2, offset 0.4 gives 0.4.
            float positionOffsetWithIdx = position - viewPager.getCurrentItem() + positionOffset;
            // Despite its name this holds the page count; empty pagers and out-of-range positions
            // are ignored.
            int currentItem = viewPager.getAdapter().getCount();
            if (currentItem == 0 || position < 0 || position >= currentItem) {
                return;
            }
            // Converts pages to pixels by the selected tab's width, e.g. 0.4 × 200 = 80.
            if (selectedTab != null)
                scrollToTab = (int) (positionOffsetWithIdx * selectedTab.getWidth());
            else
                scrollToTab = 0;

            scrollToTab(position, scrollToTab);
            scrollOffset = scrollToTab;
            // The hook receives the signed offset from the current page, not ViewPager's raw
            // positionOffset.
            onScrolled(position, positionOffsetWithIdx, positionOffsetPixels);
        }

        @Override
        public final void onPageSelected(int position) {
            selectedPosition = position;
            // Clears the drag shift so the triangle sits exactly under the newly selected tab.
            scrollOffset = 0;
            onSelected(position);
            scrollToPosition(position);
            // Rebinding every tab refreshes the selected flags and selectedTab.
            adapter.notifyDataSetChanged();
        }

        public void onScrollStateChanged(int state) {
        }

        public void onScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        public void onSelected(int position) {
        }
    }

    public class TabAdapter extends RecyclerView.Adapter<TabAdapter.TabViewHolder> {
        /**
         * Used whenever no TabCustomizer is set.
         */
        final int defaultLayoutRes = com.dornerio.tbapp.ui.R.layout.default_tab;

        public int getItemLayout() {
            return customLayout == null ? defaultLayoutRes : customLayout.getLayoutRes();
        }


        @Override
        public final void onBindViewHolder(TabViewHolder holder, int position) {
            holder.bind(position);
        }

        @Override
        public final TabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            return new TabViewHolder(inflater.inflate(getItemLayout(), parent, false));
        }

        @Override
        public final int getItemCount() {
            // Zero until a pager with an adapter is attached, so the strip stays empty before
            // setViewPager.
            if (viewPager == null) return 0;
            if (viewPager.getAdapter() == null) return 0;
            return viewPager.getAdapter().getCount();
        }

        class TabViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextView titleView;
            int position;

            TabViewHolder(View itemView) {
                super(itemView);
                // The inflated layout is expected to contain a tab_title view for the default
                // title text.
                titleView = itemView.findViewById(com.dornerio.tbapp.ui.R.id.tab_title);
            }

            void bind(int tabIndex) {
                CharSequence pageTitle = viewPager.getAdapter().getPageTitle(tabIndex);
                position = tabIndex;
                // A customizer returning true takes over the tab, and the page title is then not
                // set.
                boolean applied = customLayout != null && customLayout.applyCustomTab(itemView, tabIndex);

                itemView.setOnClickListener(this);
                if (!applied) {
                    titleView.setText(pageTitle);
                }
                itemView.setSelected(position == viewPager.getCurrentItem());
                if (itemView.isSelected()) {
                    selectedTab = itemView;
                } else if (selectedTab != null && itemView.equals(selectedTab)) {
                    selectedTab = null;
                }
            }

            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(position);
                // Makes onPageScrolled skip strip scrolling while the pager settles on the clicked
                // page.
                clickPending = true;
            }
        }
    }

    /**
     * Optional hook set through setCustomLayout: getLayoutRes picks the layout inflated for every
     * tab, and applyCustomTab returns true when it has filled a tab itself, or false to let the
     * adapter set the page title.
     */
    public interface TabCustomizer {
        int getLayoutRes();

        boolean applyCustomTab(View tabView, int position);
    }
}
