/*
 * Declares four text views of a pitch card, a doubts line, a join button, a start-your-prep line
 * and a timer. It also offers static factories that hand layout inflation and binding lookup to
 * DataBindingUtil.
 */
package app.superbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.bralara.R;

/** The views and variables of layout_super_landing_pitch_card; the mapper builds SuperJoinCoachingBindingImpl. */
public abstract class SuperJoinCoachingBinding extends ViewDataBinding {
  public final TextView haveAnyDoubtsTv;
  public final TextView joinCoachingBtn;
  public final TextView startYourPrepTv;
  public final TextView timerTv;

  /**
   * Assigns the four views in parameter order; the implementation class passes mapped slots 1 to 4
   * in that same order.
   */
  protected SuperJoinCoachingBinding(Object bindingComponent, View root, int localFieldCount, TextView haveAnyDoubtsTv, TextView joinCoachingBtn, TextView startYourPrepTv, TextView timerTv) {
    super(bindingComponent, root, localFieldCount);
    this.haveAnyDoubtsTv = haveAnyDoubtsTv;
    this.joinCoachingBtn = joinCoachingBtn;
    this.startYourPrepTv = startYourPrepTv;
    this.timerTv = timerTv;
  }

  public static SuperJoinCoachingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.layout_super_landing_pitch_card, root, attachToRoot);
  }

  public static SuperJoinCoachingBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and stays detached.
    return DataBindingUtil.inflate(inflater, R.layout.layout_super_landing_pitch_card, null, false);
  }

  public static SuperJoinCoachingBinding bind(View view) {
    return DataBindingUtil.bind(view);
  }
}
