package databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The views of course_practice_language_bottom_sheet that its users reach. The mapper builds bindings.CoursePracticeLanguageBottomSheetBinding, which
 * extends this.
 */
public abstract class CourseLanguageBottomSheetBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView languageRecyclerView;

  protected CourseLanguageBottomSheetBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView languageRecyclerView) {
    super(bindingComponent, root, localFieldCount);
    this.languageRecyclerView = languageRecyclerView;
  }
}
