/*
 * Click handler for a product header: it opens or closes the card's test list through ViewUtils.
 * It hands itself to the matching animation listener, which reads holder, recyclerView and
 * position from these fields when the animation ends.
 */
package app.plans;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.utils.ViewUtils;

class ToggleClickListener implements View.OnClickListener{
    final ProductViewHolder holder;
    final RecyclerView recyclerView;
    final int position;
    final int limit;
    ToggleClickListener(ProductViewHolder holder, RecyclerView recyclerView, int position, int limit){
        this.holder = holder;
        this.recyclerView = recyclerView;
        this.position = position;
        this.limit = limit;
    }

    @Override
    public void onClick(View v) {
        // Current visibility picks the direction: a visible list collapses and a gone one expands.
        // The limit is passed to ViewUtils unchanged.
        if(holder.examsList.getVisibility() == View.VISIBLE){
            ViewUtils.collapse(
                holder.examsList, new CollapseAnimationListener(this), limit
            );
        }else{
            ViewUtils.expand(holder.examsList, new ExpandAnimationListener(this), limit);
        }
    }

}
