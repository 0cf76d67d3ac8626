/*
 * Collects the views of a course screen into one object that a subclass fills in, from the app bar
 * and toolbar to the video player, thumbnail and course list. Three members are themselves
 * bindings of included layouts, so their inner views are reached through those objects rather than
 * directly. Two members are marked nullable, so a layout passed in may lack them, and callers must
 * check before use.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.tbapp.base.AspectRatioImageView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayerView;

public abstract class VelviRaBaseBinding extends ViewDataBinding {
  public final AppBarLayout appBar;
  /**
   * Nested binding of an included layout; its own fields give access to the buy-course views.
   */
  public final VelviRaBuyCourseItemBinding buyCourseItem;
  public final RecyclerView courseSellingRv;
  public final CourseEnrollNowItemBinding enrollNowItem;
  public final FragmentContainerView exoPlayerFCV;
  public final ExpiredCourseBaseBinding expiredCourseBottom;
  public final MaterialButton goToCourseBtn;
  public final CoordinatorLayout contentLayout;
  /**
   * May be null, so any code touching it needs a null check.
   */
  @Nullable
  public final ImageView skillAcademyLogoIv;
  /**
   * Nullable like the logo above; guard each use.
   */
  @Nullable
  public final CalveDexTabsBinding calveDexTabs;
  public final Toolbar toolbarActionbar;
  public final ConstraintLayout toolbarLayout;
  public final ImageView toolbarNavigationIv;
  public final View toolbarTexts;
  public final AspectRatioImageView videoThumbnailIv;
  public final YouTubePlayerView youTubePlayerView;

  /**
   * Takes every view in the same order as the fields. The two ImageView parameters share a type,
   * so swapping them would compile and silently bind the wrong view to each field.
   */
  protected VelviRaBaseBinding(Object bindingComponent, View root, int localFieldCount,
      AppBarLayout appBar,
      VelviRaBuyCourseItemBinding buyCourseItem,
      RecyclerView courseSellingRv,
      CourseEnrollNowItemBinding enrollNowItem,
      FragmentContainerView exoPlayerFCV,
      ExpiredCourseBaseBinding expiredCourseBottom,
      MaterialButton goToCourseBtn,
      CoordinatorLayout contentLayout,
      ImageView skillAcademyLogoIv,
      CalveDexTabsBinding calveDexTabs,
      Toolbar toolbarActionbar,
      ConstraintLayout toolbarLayout,
      ImageView toolbarNavigationIv,
      View toolbarTexts,
      AspectRatioImageView videoThumbnailIv,
      YouTubePlayerView youTubePlayerView) {
    super(bindingComponent, root, localFieldCount);
    this.appBar = appBar;
    this.buyCourseItem = buyCourseItem;
    this.courseSellingRv = courseSellingRv;
    this.enrollNowItem = enrollNowItem;
    this.exoPlayerFCV = exoPlayerFCV;
    this.expiredCourseBottom = expiredCourseBottom;
    this.goToCourseBtn = goToCourseBtn;
    this.contentLayout = contentLayout;
    this.skillAcademyLogoIv = skillAcademyLogoIv;
    this.calveDexTabs = calveDexTabs;
    this.toolbarActionbar = toolbarActionbar;
    this.toolbarLayout = toolbarLayout;
    this.toolbarNavigationIv = toolbarNavigationIv;
    this.toolbarTexts = toolbarTexts;
    this.videoThumbnailIv = videoThumbnailIv;
    this.youTubePlayerView = youTubePlayerView;
  }
}
