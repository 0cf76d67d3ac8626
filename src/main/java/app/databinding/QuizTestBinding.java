package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.ui.R;

/**
 * Binding with no includes and no observed fields. The root card is kept privately, and slots 2 to
 * 22 are id-mapped.
 */
public class QuizTestBinding extends QuizTestBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includeLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap;
    static {
        viewIdMap =
                new SparseIntArray();
        viewIdMap.put(R.id.quiz_divider_include, 2);
        viewIdMap.put(R.id.test_cl, 3);
        viewIdMap.put(R.id.test_type_cl, 4);
        viewIdMap.put(R.id.free_test_tv, 5);
        viewIdMap.put(R.id.live_tag_tv, 6);
        viewIdMap.put(R.id.test_series_section_test_title_tv, 7);
        viewIdMap.put(R.id.quiz_icon_iv, 8);
        viewIdMap.put(R.id.quiz_attempted_tv, 9);
        viewIdMap.put(R.id.test_series_test_info_tv, 10);
        viewIdMap.put(R.id.test_series_test_cta_tv, 11);
        viewIdMap.put(R.id.cta_iv, 12);
        viewIdMap.put(R.id.attempted_pb, 13);
        viewIdMap.put(R.id.cutoff_view, 14);
        viewIdMap.put(R.id.syllabus_info_tooltip_ll, 15);
        viewIdMap.put(R.id.syllabus_info_tooltip_tv, 16);
        viewIdMap.put(R.id.language_info_tooltip_ll, 17);
        viewIdMap.put(R.id.language_info_tooltip_tv, 18);
        viewIdMap.put(R.id.grey_footer_cl, 19);
        viewIdMap.put(R.id.grey_view, 20);
        viewIdMap.put(R.id.syllabus_info_tv, 21);
        viewIdMap.put(R.id.language_info_tv, 22);
    }
    // views
    @NonNull
    private final com.google.android.material.card.MaterialCardView rootCard;

    private long dirtyFlags = -1L;

    public QuizTestBinding(@NonNull androidx.databinding.DataBindingComponent _bindingComponent, @NonNull View _root) {
        // 23 slots: root card at 0, content layout at 1, then 21 id-mapped views.
        this(_bindingComponent, _root, mapBindings(_bindingComponent, _root, 23, includeLayouts, viewIdMap));
    }

    private QuizTestBinding(@NonNull androidx.databinding.DataBindingComponent _bindingComponent, @NonNull View _root, @NonNull Object[] bindings) {
        // Argument order follows the base constructor, not slot order. Every cast must match the
        // view type at that slot, or construction throws ClassCastException.
        super(
                _bindingComponent
                , _root
                , 0
                , (android.widget.ProgressBar) bindings[13]
                , (android.widget.ImageView) bindings[12]
                , (android.view.View) bindings[14]
                , (android.widget.TextView) bindings[5]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
                , (android.view.View) bindings[20]
                , (android.widget.LinearLayout) bindings[17]
                , (android.widget.TextView) bindings[18]
                , (android.widget.TextView) bindings[22]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[9]
                , (android.view.View) bindings[2]
                , (android.widget.ImageView) bindings[8]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
                , (android.widget.LinearLayout) bindings[15]
                , (android.widget.TextView) bindings[16]
                , (android.widget.TextView) bindings[21]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[10]
                , (android.widget.LinearLayout) bindings[4]);
        // Slot 0 is the root card, held only here.
        this.rootCard = (com.google.android.material.card.MaterialCardView) bindings[0];
        // Slots 0 and 1 are found by binding tag and have their tags cleared after mapping.
        this.rootCard.setTag(null);
        this.contentCl.setTag(null);
        setRootTag(_root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(
            int localFieldId
            , Object object
            , int fieldId
    ) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Any nonzero value marks work as pending. No per-field bits exist.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
