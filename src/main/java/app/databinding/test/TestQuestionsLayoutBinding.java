/*
 * Abstract binding base for a screen with two RecyclerViews, a HorizontalScrollView, an ImageView,
 * a MaterialButton and two included layouts. The included layouts are kept as nested bindings
 * rather than Views.
 */
package app.databinding.test;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import app.databinding.EmptyStateErrorBinding;
import app.databinding.EmptyStateNoNetworkBinding;

/**
 * Base binding class for the test questions screen, including its empty states.
 */
public abstract class TestQuestionsLayoutBinding extends ViewDataBinding {
    @NonNull
    public final View dividerView;
    /**
     * These are binding objects, not Views. TestQuestionsBinding registers both emptyStateError
     * and emptyStateNoNetwork as contained bindings right after this constructor, so they must be
     * non-null.
     */
    @NonNull
    public final EmptyStateErrorBinding emptyStateError;
    @NonNull
    public final RecyclerView fragmentCompRecycler;
    @NonNull
    public final RecyclerView questionsRecycler;
    @NonNull
    public final HorizontalScrollView questionsScroll;
    @NonNull
    public final EmptyStateNoNetworkBinding emptyStateNoNetwork;
    @NonNull
    public final ImageView previousIcon;
    @NonNull
    public final View progressView;
    @NonNull
    public final MaterialButton saveAndNextButton;

    /**
     * TestQuestionsBinding passes slot 1 as dividerView, slot 4 as emptyStateError, slots 5 and 8
     * as the two recyclers, slot 6 as questionsScroll, slot 7 as mainLayout and slot 3 as
     * emptyStateNoNetwork, then slots 10, 2 and 9. Changing the order here breaks that mapping.
     */
    protected TestQuestionsLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                         View dividerView,
                                         EmptyStateErrorBinding emptyStateError,
                                         RecyclerView fragmentCompRecycler,
                                         RecyclerView questionsRecycler,
                                         HorizontalScrollView questionsScroll,
                                         LinearLayout mainLayout,
                                         EmptyStateNoNetworkBinding emptyStateNoNetwork,
                                         ImageView previousIcon,
                                         View progressView,
                                         MaterialButton saveAndNextButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dividerView = dividerView;
        this.emptyStateError = emptyStateError;
        this.fragmentCompRecycler = fragmentCompRecycler;
        this.questionsRecycler = questionsRecycler;
        this.questionsScroll = questionsScroll;
        this.emptyStateNoNetwork = emptyStateNoNetwork;
        this.previousIcon = previousIcon;
        this.progressView = progressView;
        this.saveAndNextButton = saveAndNextButton;
    }
}
