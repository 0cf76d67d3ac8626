/*
 * Finishes a collapse started by ToggleClickListener: when the animation ends it resets the
 * product header's look and scrolls the outer list.
 */
package app.plans;

import android.view.animation.Animation;

import com.dornerio.tbapp.base.SmoothScrollLayoutManager;

class CollapseAnimationListener implements Animation.AnimationListener{
    final ToggleClickListener toggle;
    CollapseAnimationListener(ToggleClickListener toggle){
        this.toggle = toggle;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation a) {
        // Undo the expanded look (arrow back to 0 degrees, header unselected), then scroll the
        // outer list to the row above this one. For example, position 5 scrolls to 4, and position
        // 0 has no row above, so it stays at 0.
        toggle.holder.downArrow.setRotation(0f);
        toggle.holder.titleView.setSelected(false);
        ((SmoothScrollLayoutManager) toggle.recyclerView.getLayoutManager())
                .smoothScrollToPosition(toggle.recyclerView, null, toggle.position == 0 ? toggle.position : (toggle.position-1));
    }

    @Override
    public void onAnimationRepeat(Animation a) {

    }
}
