// Stand-in for ExoPlayer 2.11's PlayerControlView: a real view holding the playback controls. It
// inflates the controller layout it is given (app:controller_layout_id in a layout), or else builds play, pause, rewind and
// fast-forward buttons (ids exo_play, exo_pause, exo_rew, exo_ffwd); those controls drive its player. It
// tells its visibility listener when it is shown or hidden.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import androidx.annotation.Nullable;
import com.dornerio.tbapp.R;
import com.google.android.exoplayer2.Player;

public class PlayerControlView extends FrameLayout {

  public interface VisibilityListener {
    void onVisibilityChange(int visibility);
  }

  /**
   * The library's defaults rewind by 5000 ms and fast-forward by 15000 ms; here both steps are
   * 10000 ms.
   */
  private static final long SEEK_INCREMENT_MS = 10000;

  @Nullable private Player player;
  @Nullable private VisibilityListener visibilityListener;

  public PlayerControlView(Context context) {
    this(context, 0);
  }

  public PlayerControlView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    int controllerLayoutId = 0;
    if (attrs != null) {
      TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PlayerControlView, 0, 0);
      try {
        controllerLayoutId = a.getResourceId(R.styleable.PlayerControlView_controller_layout_id, 0);
      } finally {
        a.recycle();
      }
    }
    addControls(context, controllerLayoutId);
  }

  public PlayerControlView(Context context, int controllerLayoutId) {
    super(context);
    setId(R.id.exo_controller);
    addControls(context, controllerLayoutId);
  }

  private void addControls(Context context, int controllerLayoutId) {
    if (controllerLayoutId != 0) {
      LayoutInflater.from(context).inflate(controllerLayoutId, this);
      // As in the library, the layout's standard controls (those of its ids it holds) drive the player.
      onClick(R.id.exo_play, v -> setPlayWhenReady(true));
      onClick(R.id.exo_pause, v -> setPlayWhenReady(false));
      onClick(R.id.exo_rew, v -> seekBy(-SEEK_INCREMENT_MS));
      onClick(R.id.exo_ffwd, v -> seekBy(SEEK_INCREMENT_MS));
    } else {
      // The library always inflates its default controller layout and shows only one of play or
      // pause at a time; these four buttons all stay visible.
      LinearLayout buttons = new LinearLayout(context);
      buttons.addView(button(context, R.id.exo_rew, android.R.drawable.ic_media_rew,
          v -> seekBy(-SEEK_INCREMENT_MS)));
      buttons.addView(button(context, R.id.exo_play, android.R.drawable.ic_media_play,
          v -> setPlayWhenReady(true)));
      buttons.addView(button(context, R.id.exo_pause, android.R.drawable.ic_media_pause,
          v -> setPlayWhenReady(false)));
      buttons.addView(button(context, R.id.exo_ffwd, android.R.drawable.ic_media_ff,
          v -> seekBy(SEEK_INCREMENT_MS)));
      addView(buttons, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
          android.view.Gravity.CENTER));
    }
  }

  private void onClick(int id, OnClickListener listener) {
    View control = findViewById(id);
    if (control != null) {
      control.setOnClickListener(listener);
    }
  }

  private static ImageButton button(Context context, int id, int icon, OnClickListener listener) {
    ImageButton button = new ImageButton(context);
    button.setId(id);
    button.setImageResource(icon);
    button.setOnClickListener(listener);
    return button;
  }

  private void setPlayWhenReady(boolean playWhenReady) {
    if (player != null) {
      player.setPlayWhenReady(playWhenReady);
    }
  }

  private void seekBy(long offsetMs) {
    if (player != null) {
      // The library also clamps a seek to the known duration; here only the zero floor applies.
      player.seekTo(Math.max(0, player.getCurrentPosition() + offsetMs));
    }
  }

  @Nullable
  public Player getPlayer() {
    return player;
  }

  public void setPlayer(@Nullable Player player) {
    this.player = player;
  }

  public void setVisibilityListener(@Nullable VisibilityListener listener) {
    this.visibilityListener = listener;
  }

  /**
   * The library's show also schedules hiding after its show timeout, five seconds by default; here
   * the controls stay until hide is called.
   */
  public void show() {
    if (getVisibility() != VISIBLE) {
      setVisibility(VISIBLE);
      if (visibilityListener != null) {
        visibilityListener.onVisibilityChange(VISIBLE);
      }
    }
  }

  public void hide() {
    if (getVisibility() == VISIBLE) {
      setVisibility(GONE);
      if (visibilityListener != null) {
        visibilityListener.onVisibilityChange(GONE);
      }
    }
  }

  public boolean isVisible() {
    return getVisibility() == VISIBLE;
  }
}
