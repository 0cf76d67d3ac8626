/*
 * Reuses TbselectDownloadCurriculumItemBinding unchanged, delegating to its public constructor so
 * the same five views and flags apply.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class TbselectDownloadCurriculumItemLandBinding extends TbselectDownloadCurriculumItemBinding {
  public TbselectDownloadCurriculumItemLandBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
