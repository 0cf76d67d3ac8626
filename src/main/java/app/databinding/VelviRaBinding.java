/*
 * Binds the same screen shape as CalveDexBinding but passes null for the ImageView and
 * CalveDexTabsBinding arguments at the positions where CalveDexBinding supplies them. Only the
 * three included course items are contained bindings. mapBindings fills 14 slots, with the
 * included children in slots 3 to 5 and the app bar found by ID in slot 6. executeBindings,
 * hasPendingBindings and invalidateAll each visit only those three children and never touch
 * calveDexTabs, which is null here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.ui.R;

import app.ui.BindingIds;

public class VelviRaBinding extends VelviRaBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includeLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        // 14 is the size of the bindings array; the only include group sits under the root in slot
        // 0 and places the buy, enroll and expired-course children in slots 3, 4 and 5.
        includeLayouts =
                new ViewDataBinding.IncludedLayouts(
                        14);
        includeLayouts.setIncludes(
                0
                , new String[]{"course_selling_buy_course_item", "course_selling_enroll_now_item", "include_expired_select_course_bottom_layout"}
                , new int[]{3, 4, 5}
                , new int[]{R.layout.course_selling_buy_course_item, R.layout.course_selling_enroll_now_item, R.layout.include_expired_select_course_bottom_layout});
        // R.id.appbar is matched by ID here and lands in slot 6, which the constructor casts to
        // AppBarLayout; go_to_course_btn at 13 is the highest slot.
        viewIdMap =
                new SparseIntArray();
        viewIdMap.put(R.id.toolbar_texts, 2);
        viewIdMap.put(R.id.appbar, 6);
        viewIdMap.put(R.id.toolbar_actionbar, 7);
        viewIdMap.put(R.id.toolbar_navigation_iv, 8);
        viewIdMap.put(R.id.video_thumbnail_iv, 9);
        viewIdMap.put(R.id.youTubePlayerView, 10);
        viewIdMap.put(R.id.exo_player_FCV, 11);
        viewIdMap.put(R.id.course_selling_rv, 12);
        viewIdMap.put(R.id.go_to_course_btn, 13);
    }

    /**
     * -1L until invalidateAll sets 0x10; bits 0x1 to 0x8 are set by the onFieldChange handlers.
     */
    private long dirtyFlags = -1L;

    public VelviRaBinding(@NonNull androidx.databinding.DataBindingComponent _bindingComponent, @NonNull View _root) {
        // Builds the 14-slot array inside the this() call, because the private constructor needs
        // the views for its super call.
        this(_bindingComponent, _root, mapBindings(_bindingComponent, _root, 14, includeLayouts, viewIdMap));
    }

    private VelviRaBinding(@NonNull androidx.databinding.DataBindingComponent _bindingComponent, @NonNull View _root, @NonNull Object[] bindings) {
        // Local field count 4 matches the four cases in onFieldChange; the two null arguments
        // leave calveDexTabs null, so no method here may dereference it.
        super(
                _bindingComponent
                , _root
                , 4
                , (com.google.android.material.appbar.AppBarLayout) bindings[6]
                , (VelviRaBuyCourseItemBinding) bindings[3]
                , (androidx.recyclerview.widget.RecyclerView) bindings[12]
                , (CourseEnrollNowItemBinding) bindings[4]
                , (androidx.fragment.app.FragmentContainerView) bindings[11]
                , (ExpiredCourseBaseBinding) bindings[5]
                , (com.google.android.material.button.MaterialButton) bindings[13]
                , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
                , null
                , null
                , (androidx.appcompat.widget.Toolbar) bindings[7]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
                , (android.widget.ImageView) bindings[8]
                , (android.view.View) bindings[2]
                , (com.dornerio.tbapp.base.AspectRatioImageView) bindings[9]
                , (com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayerView) bindings[10]);
        // Links only the three included children, since no tab binding exists in this class.
        setContainedBinding(this.buyCourseItem);
        setContainedBinding(this.enrollNowItem);
        setContainedBinding(this.expiredCourseBottom);
        // Clears the tags mapBindings matched for these two layouts before setRootTag stores this
        // binding on the root view.
        this.toolbarLayout.setTag(null);
        this.contentLayout.setTag(null);
        setRootTag(_root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(
            int localFieldId
            , Object object
            , int fieldId
    ) {
        // Uses the same slot numbers as CalveDexBinding: 0 buy item, 1 expired-course bottom, 2
        // tabs, 3 enroll item; an unknown id returns false.
        switch (localFieldId) {
            case 0:
                return onChangeCourseBuyItem(
                        (VelviRaBuyCourseItemBinding) object
                        , fieldId);
            case 1:
                return onChangeExpiredCourseBottom(
                        (ExpiredCourseBaseBinding) object
                        , fieldId);
            case 2:
                return onChangeCalveDexTabs(
                        (CalveDexTabsBinding) object
                        , fieldId);
            case 3:
                return onChangeCourseEnrollNowItem(
                        (CourseEnrollNowItemBinding) object
                        , fieldId);
        }
        return false;
    }

    private boolean onChangeCourseBuyItem(
            VelviRaBuyCourseItemBinding CourseBuyItem
            , int fieldId
    ) {
        // Only BindingIds.changeId marks the buy item dirty; for example flags of 0x10 become
        // 0x11, and returning true asks the base class to rebind.
        if (fieldId == BindingIds.changeId) {
            // Locks the same monitor as executeBindings so this OR and the reset there cannot
            // interleave.
            synchronized (VelviRaBinding.this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeExpiredCourseBottom(
            ExpiredCourseBaseBinding ExpiredCourseBottom
            , int fieldId
    ) {
        if (fieldId == BindingIds.changeId) {
            synchronized (VelviRaBinding.this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCalveDexTabs(
            CalveDexTabsBinding CalveDexTabs
            , int fieldId
    ) {
        if (fieldId == BindingIds.changeId) {
            synchronized (VelviRaBinding.this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCourseEnrollNowItem(
            CourseEnrollNowItemBinding CourseEnrollNowItem
            , int fieldId
    ) {
        if (fieldId == BindingIds.changeId) {
            synchronized (VelviRaBinding.this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Resets the flags before running the children so a change that arrives mid-pass stays
     * pending; calveDexTabs is skipped because it is null here.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        executeBindingsOn(buyCourseItem);
        executeBindingsOn(enrollNowItem);
        executeBindingsOn(expiredCourseBottom);
    }

    @Override
    public boolean hasPendingBindings() {
        // Checks its own flags under the lock first, then each of the three children in turn,
        // stopping at the first one with pending work.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (buyCourseItem.hasPendingBindings()) {
            return true;
        }
        if (enrollNowItem.hasPendingBindings()) {
            return true;
        }
        if (expiredCourseBottom.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // 0x10 stays clear of the child bits; each child is invalidated so its views are redone in
        // the next pass, then requestRebind schedules that pass.
        synchronized (this) {
            dirtyFlags = 0x10L;
        }
        buyCourseItem.invalidateAll();
        enrollNowItem.invalidateAll();
        expiredCourseBottom.invalidateAll();
        requestRebind();
    }
}
