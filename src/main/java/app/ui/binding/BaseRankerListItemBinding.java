/*
 * Subclasses look up the row's views and pass them to the constructor. The constructor hands the
 * binding component, root and local field count to ViewDataBinding and keeps each view in a final
 * field, so the views stay fixed for the binding's lifetime.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the ranker list row binding: the row's root layout and its five views, named after
 * their ids.
 */
public abstract class BaseRankerListItemBinding extends ViewDataBinding {

    public final AppCompatImageView ivRanker;
    public final ConstraintLayout rankerLayout;
    public final TextView tvCorrectQsnts;
    public final TextView tvRank;
    public final TextView tvRanker;
    public final TextView tvTimeTaken;

    /**
     * The view parameters are stored in the order given; a subclass must pass them in this order
     * to match the fields.
     */
    protected BaseRankerListItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatImageView ivRanker
        , ConstraintLayout rankerLayout
        , TextView tvCorrectQsnts
        , TextView tvRank
        , TextView tvRanker
        , TextView tvTimeTaken
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivRanker = ivRanker;
        this.rankerLayout = rankerLayout;
        this.tvCorrectQsnts = tvCorrectQsnts;
        this.tvRank = tvRank;
        this.tvRanker = tvRanker;
        this.tvTimeTaken = tvTimeTaken;
    }
}
