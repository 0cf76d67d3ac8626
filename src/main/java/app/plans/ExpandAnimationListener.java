/*
 * Finishes an expand started by ToggleClickListener: when the animation ends it marks the product
 * header as expanded and scrolls the outer list to that product.
 */
package app.plans;

import android.view.animation.Animation;

import com.dornerio.tbapp.base.SmoothScrollLayoutManager;

class ExpandAnimationListener implements Animation.AnimationListener {
    final ToggleClickListener toggle;

    ExpandAnimationListener(ToggleClickListener toggle) {
        this.toggle = toggle;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation a) {
        // An arrow at 180 degrees is the same expanded look that bind gives rows 0 and 1. Unlike
        // collapse, the scroll target is the row itself.
        toggle.holder.downArrow.setRotation(180f);
        toggle.holder.titleView.setSelected(true);
        (
            (SmoothScrollLayoutManager) toggle.recyclerView.getLayoutManager()
        ).smoothScrollToPosition(toggle.recyclerView, null, toggle.position);

    }

    @Override
    public void onAnimationRepeat(Animation a) {

    }
}
