// Stand-in for ExoPlayer 2.11's PlayerView: a real view (nothing is drawn into its surface, as no
// renderer is rebuilt) holding a video surface, an error message and a PlayerControlView
// (id exo_controller) built from the layout named by app:controller_layout_id.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.Nullable;
import com.dornerio.tbapp.R;
import com.google.android.exoplayer2.Player;

public class PlayerView extends FrameLayout {

  private final SurfaceView surfaceView;
  private final TextView errorMessageView;
  private final PlayerControlView controller;
  @Nullable private Player player;
  private boolean useController = true;

  public PlayerView(Context context) {
    this(context, null);
  }

  public PlayerView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public PlayerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    int controllerLayoutId = 0;
    if (attrs != null) {
      TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PlayerView, 0, 0);
      try {
        controllerLayoutId = a.getResourceId(R.styleable.PlayerView_controller_layout_id, 0);
        useController = a.getBoolean(R.styleable.PlayerView_use_controller, true);
      } finally {
        a.recycle();
      }
    }
    surfaceView = new SurfaceView(context);
    addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    errorMessageView = new TextView(context);
    errorMessageView.setId(R.id.exo_error_message);
    errorMessageView.setGravity(Gravity.CENTER);
    errorMessageView.setVisibility(GONE);
    addView(errorMessageView,
        new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    controller = new PlayerControlView(context, controllerLayoutId);
    controller.setVisibility(useController ? VISIBLE : GONE);
    addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
  }

  @Nullable
  public Player getPlayer() {
    return player;
  }

  /**
   * Unlike ExoPlayer's PlayerView, which also sets its surface view as the player's video output
   * and listens to the player, this stub only keeps the player and hands it to the controller.
   */
  public void setPlayer(@Nullable Player player) {
    this.player = player;
    controller.setPlayer(player);
  }

  public void setCustomErrorMessage(@Nullable CharSequence message) {
    errorMessageView.setText(message);
    errorMessageView.setVisibility(message != null ? VISIBLE : GONE);
  }

  public boolean getUseController() {
    return useController;
  }

  /**
   * ExoPlayer's PlayerView also takes the player away from the controller when the controller is
   * turned off; this stub only hides it.
   */
  public void setUseController(boolean useController) {
    this.useController = useController;
    if (!useController) {
      controller.hide();
    }
  }

  public void showController() {
    if (useController) {
      controller.show();
    }
  }

  public void hideController() {
    controller.hide();
  }

  public void setControllerVisibilityListener(
      @Nullable PlayerControlView.VisibilityListener listener) {
    controller.setVisibilityListener(listener);
  }

  @Nullable
  public View getVideoSurfaceView() {
    return surfaceView;
  }
}
