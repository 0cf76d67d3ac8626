// Stand-in for ExoPlayer 2.11's Timeline: windows and periods of the media a player holds. The
// stand-in player's media is one window holding one period.
package com.google.android.exoplayer2;

public abstract class Timeline {

  public static final Timeline EMPTY =
      new Timeline() {
        @Override
        public int getWindowCount() {
          return 0;
        }

        @Override
        public Window getWindow(int windowIndex, Window window) {
          throw new IndexOutOfBoundsException();
        }

        @Override
        public int getPeriodCount() {
          return 0;
        }

        @Override
        public Period getPeriod(int periodIndex, Period period) {
          throw new IndexOutOfBoundsException();
        }
      };

  public static final class Window {
    public boolean isDynamic;
    public long durationUs = C.TIME_UNSET;
    public long positionInFirstPeriodUs;

    public long getDurationMs() {
      return durationUs == C.TIME_UNSET ? C.TIME_UNSET : durationUs / 1000;
    }
  }

  public static final class Period {
    public int windowIndex;
    public long durationUs = C.TIME_UNSET;
    private long positionInWindowUs;

    public Period set(int windowIndex, long durationUs, long positionInWindowUs) {
      this.windowIndex = windowIndex;
      this.durationUs = durationUs;
      this.positionInWindowUs = positionInWindowUs;
      return this;
    }

    public long getPositionInWindowMs() {
      return positionInWindowUs / 1000;
    }

    public long getDurationMs() {
      return durationUs == C.TIME_UNSET ? C.TIME_UNSET : durationUs / 1000;
    }
  }

  public final boolean isEmpty() {
    return getWindowCount() == 0;
  }

  /**
   * Subclasses here implement only four methods; ExoPlayer's Timeline also requires
   * getIndexOfPeriod and getUidOfPeriod and forwards the two-argument getters to longer overloads.
   */
  public abstract int getWindowCount();

  public abstract Window getWindow(int windowIndex, Window window);

  public abstract int getPeriodCount();

  public abstract Period getPeriod(int periodIndex, Period period);
}
