/*
 * Binds a coordinator-layout screen with a toolbar, an app bar, a tab strip and three included
 * course layouts, filling the VelviRaBaseBinding fields from one mapBindings pass over the
 * inflated views. Each of the four included child bindings is linked as a contained binding. Child
 * changes that reach onFieldChange set one bit of dirtyFlags per child. executeBindings clears the
 * flags and runs every child's bindings. hasPendingBindings and invalidateAll walk the same four
 * children, so all three methods must change together when a child is added or removed.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.ui.R;

import app.ui.BindingIds;

public class CalveDexBinding extends VelviRaBaseBinding {

    /**
     * Tells mapBindings which layouts are included under which parent slot and which array slots
     * receive their child bindings; the 16 is the size of the bindings array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includeLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        includeLayouts =
                new ViewDataBinding.IncludedLayouts(
                        16);
        // Layouts included directly under slot 0, the root: the buy, enroll and expired-course
        // children land in slots 5, 6 and 7, matching the casts of bindings[5], [6] and [7] in the
        // private constructor.
        includeLayouts.setIncludes(
                0
                , new String[]{"course_selling_buy_course_item", "course_selling_enroll_now_item", "include_expired_select_course_bottom_layout"}
                , new int[]{5, 6, 7}
                , new int[]{R.layout.course_selling_buy_course_item, R.layout.course_selling_enroll_now_item, R.layout.include_expired_select_course_bottom_layout});
        // The tab strip layout is included under slot 1, the app bar, and its binding lands in
        // slot 4, which the constructor casts to CalveDexTabsBinding.
        includeLayouts.setIncludes(
                1
                , new String[]{"skill_academy_tabs"}
                , new int[]{4}
                , new int[]{R.layout.skill_academy_tabs});
        // Maps view IDs to array slots for mapBindings; for example R.id.go_to_course_btn goes to
        // slot 15, the last of the 16 slots, and becomes the MaterialButton argument.
        viewIdMap =
                new SparseIntArray();
        viewIdMap.put(R.id.toolbar_texts, 3);
        viewIdMap.put(R.id.toolbar_actionbar, 8);
        viewIdMap.put(R.id.toolbar_navigation_iv, 9);
        viewIdMap.put(R.id.skill_academy_logo_iv, 10);
        viewIdMap.put(R.id.video_thumbnail_iv, 11);
        viewIdMap.put(R.id.youTubePlayerView, 12);
        viewIdMap.put(R.id.exo_player_FCV, 13);
        viewIdMap.put(R.id.course_selling_rv, 14);
        viewIdMap.put(R.id.go_to_course_btn, 15);
    }

    /**
     * Starts as -1L, with all 64 bits set, until the constructor's invalidateAll replaces it with
     * 0x10; bits 0x1 to 0x8 mark changes in the four children.
     */
    private long dirtyFlags = -1L;

    public CalveDexBinding(@NonNull androidx.databinding.DataBindingComponent _bindingComponent, @NonNull View _root) {
        // Builds the 16-slot array inside the this() call, because the private constructor needs
        // the views for its super call, and Java allows nothing to run before that call.
        this(_bindingComponent, _root, mapBindings(_bindingComponent, _root, 16, includeLayouts, viewIdMap));
    }

    private CalveDexBinding(@NonNull androidx.databinding.DataBindingComponent _bindingComponent, @NonNull View _root, @NonNull Object[] bindings) {
        // The 4 is the local field count, one slot per child binding, matching the four
        // localFieldId cases in onFieldChange; argument order must follow the base constructor,
        // since each slot is cast to that parameter's type.
        super(
                _bindingComponent
                , _root
                , 4
                , (com.google.android.material.appbar.AppBarLayout) bindings[1]
                , (VelviRaBuyCourseItemBinding) bindings[5]
                , (androidx.recyclerview.widget.RecyclerView) bindings[14]
                , (CourseEnrollNowItemBinding) bindings[6]
                , (androidx.fragment.app.FragmentContainerView) bindings[13]
                , (ExpiredCourseBaseBinding) bindings[7]
                , (com.google.android.material.button.MaterialButton) bindings[15]
                , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
                , (android.widget.ImageView) bindings[10]
                , (CalveDexTabsBinding) bindings[4]
                , (androidx.appcompat.widget.Toolbar) bindings[8]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
                , (android.widget.ImageView) bindings[9]
                , (android.view.View) bindings[3]
                , (com.dornerio.tbapp.base.AspectRatioImageView) bindings[11]
                , (com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayerView) bindings[12]);
        // Clears the tags mapBindings matched on for the three layouts; setContainedBinding makes
        // each included child route its rebind requests through this binding.
        this.appBar.setTag(null);
        setContainedBinding(this.buyCourseItem);
        setContainedBinding(this.enrollNowItem);
        setContainedBinding(this.expiredCourseBottom);
        this.toolbarLayout.setTag(null);
        setContainedBinding(this.calveDexTabs);
        this.contentLayout.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view, then
        // invalidateAll marks everything dirty and schedules the first rebind.
        setRootTag(_root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(
            int localFieldId
            , Object object
            , int fieldId
    ) {
        // localFieldId is the slot a child was registered under: 0 buy item, 1 expired-course
        // bottom, 2 tabs, 3 enroll item; any other id returns false and requests no rebind.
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
        // Only the change id from BindingIds marks this child dirty, and any other field id
        // returns false with no bit set; for example flags of 0x10 become 0x11. Returning true
        // lets the base class request a rebind.
        if (fieldId == BindingIds.changeId) {
            // Locks the same monitor as executeBindings and invalidateAll, so this
            // read-modify-write of dirtyFlags cannot interleave with their writes.
            synchronized (CalveDexBinding.this) {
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
            synchronized (CalveDexBinding.this) {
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
        // Bit 0x4 belongs to the tab strip; the sibling handlers use 0x1, 0x2 and 0x8, which
        // leaves 0x10 for invalidateAll.
        if (fieldId == BindingIds.changeId) {
            synchronized (CalveDexBinding.this) {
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
            synchronized (CalveDexBinding.this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Clears the flags before running the children, so a change that arrives while a child
     * executes sets its bit again and stays pending instead of being wiped.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        // executeBindingsOn runs each child's pending bindings as part of this pass.
        executeBindingsOn(calveDexTabs);
        executeBindingsOn(buyCourseItem);
        executeBindingsOn(enrollNowItem);
        executeBindingsOn(expiredCourseBottom);
    }

    @Override
    public boolean hasPendingBindings() {
        // Checks its own flags under the lock, then asks the children outside it, stopping at the
        // first one that reports pending work.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (calveDexTabs.hasPendingBindings()) {
            return true;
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
        synchronized (this) {
            // 0x10 sits above the four child bits, so it never collides with a child change; each
            // child is invalidated so the next pass redoes it in full, and requestRebind schedules
            // that pass.
            dirtyFlags = 0x10L;
        }
        calveDexTabs.invalidateAll();
        buyCourseItem.invalidateAll();
        enrollNowItem.invalidateAll();
        expiredCourseBottom.invalidateAll();
        requestRebind();
    }
}
