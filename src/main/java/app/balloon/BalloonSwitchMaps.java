/*
 * Lookup tables that turn the ordinal of a balloon enum constant (arrow orientation, arrow
 * position rule, balloon animation, overlay animation, highlight animation) into a small case
 * number starting at 1, so that code can branch on an int. All tables are filled once in the
 * static block when the class loads and are not changed after that. Several tables cover the same
 * enum with different numbering. Any constant a table does not list keeps the default 0.
 */
package app.balloon;

import com.skydoves.balloon.ArrowOrientation;
import com.skydoves.balloon.ArrowPositionRules;
import com.skydoves.balloon.BalloonAnimation;
import com.skydoves.balloon.BalloonHighlightAnimation;
import com.skydoves.balloon.overlay.BalloonOverlayAnimation;

public final class BalloonSwitchMaps {
    /**
     * Created where it is declared, so the static block can fill it at once. It maps BOTTOM to 1,
     * TOP to 2, START to 3 and END to 4. For example, the slot at ArrowOrientation.START.ordinal()
     * holds 3.
     */
    public static final int[] $SwitchMap$com$skydoves$balloon$ArrowOrientation = new int[ArrowOrientation.values().length];
    public static final int[] $SwitchMap$com$skydoves$balloon$ArrowPositionRules;
    /**
     * Holds the same numbers as the table above (ALIGN_BALLOON to 1, ALIGN_ANCHOR to 2) but is a
     * separate array, so one table can be changed without touching the other.
     */
    public static final int[] $SwitchMap$com$skydoves$balloon$ArrowPositionRules$;
    /**
     * Same enum as the first table, numbered differently: START 1, END 2, TOP 3, BOTTOM 4.
     */
    public static final int[] $SwitchMap$com$skydoves$balloon$ArrowOrientation$;
    public static final int[] $SwitchMap$com$skydoves$balloon$BalloonAnimation;
    public static final int[] $SwitchMap$com$skydoves$balloon$overlay$BalloonOverlayAnimation;
    /**
     * A third numbering of the orientations: TOP 1, BOTTOM 2, START 3, END 4.
     */
    public static final int[] $SwitchMap$com$skydoves$balloon$ArrowOrientation$$;
    public static final int[] $SwitchMap$com$skydoves$balloon$BalloonHighlightAnimation;

    static {
        // These locals are reused by every orientation table below, so each table indexes the same
        // constants.
        ArrowOrientation bottom = ArrowOrientation.BOTTOM;
        $SwitchMap$com$skydoves$balloon$ArrowOrientation[bottom.ordinal()] = 1;
        ArrowOrientation top = ArrowOrientation.TOP;
        $SwitchMap$com$skydoves$balloon$ArrowOrientation[top.ordinal()] = 2;
        ArrowOrientation left = ArrowOrientation.START;
        $SwitchMap$com$skydoves$balloon$ArrowOrientation[left.ordinal()] = 3;
        ArrowOrientation right = ArrowOrientation.END;
        $SwitchMap$com$skydoves$balloon$ArrowOrientation[right.ordinal()] = 4;
        // Sized by values().length, so every ordinal of the enum is a valid index.
        $SwitchMap$com$skydoves$balloon$ArrowPositionRules = new int[ArrowPositionRules.values().length];
        ArrowPositionRules alignBalloon = ArrowPositionRules.ALIGN_BALLOON;
        $SwitchMap$com$skydoves$balloon$ArrowPositionRules[alignBalloon.ordinal()] = 1;
        ArrowPositionRules alignAnchor = ArrowPositionRules.ALIGN_ANCHOR;
        $SwitchMap$com$skydoves$balloon$ArrowPositionRules[alignAnchor.ordinal()] = 2;
        $SwitchMap$com$skydoves$balloon$ArrowPositionRules$ = new int[ArrowPositionRules.values().length];
        $SwitchMap$com$skydoves$balloon$ArrowPositionRules$[alignBalloon.ordinal()] = 1;
        $SwitchMap$com$skydoves$balloon$ArrowPositionRules$[alignAnchor.ordinal()] = 2;
        $SwitchMap$com$skydoves$balloon$ArrowOrientation$ = new int[ArrowOrientation.values().length];
        $SwitchMap$com$skydoves$balloon$ArrowOrientation$[left.ordinal()] = 1;
        $SwitchMap$com$skydoves$balloon$ArrowOrientation$[right.ordinal()] = 2;
        $SwitchMap$com$skydoves$balloon$ArrowOrientation$[top.ordinal()] = 3;
        $SwitchMap$com$skydoves$balloon$ArrowOrientation$[bottom.ordinal()] = 4;
        $SwitchMap$com$skydoves$balloon$BalloonAnimation = new int[BalloonAnimation.values().length];
        $SwitchMap$com$skydoves$balloon$BalloonAnimation[BalloonAnimation.ELASTIC.ordinal()] = 1;
        $SwitchMap$com$skydoves$balloon$BalloonAnimation[BalloonAnimation.CIRCULAR.ordinal()] = 2;
        $SwitchMap$com$skydoves$balloon$BalloonAnimation[BalloonAnimation.FADE.ordinal()] = 3;
        $SwitchMap$com$skydoves$balloon$BalloonAnimation[BalloonAnimation.OVERSHOOT.ordinal()] = 4;
        $SwitchMap$com$skydoves$balloon$overlay$BalloonOverlayAnimation = new int[BalloonOverlayAnimation.values().length];
        // Only FADE is numbered; any other overlay animation reads 0 here.
        $SwitchMap$com$skydoves$balloon$overlay$BalloonOverlayAnimation[BalloonOverlayAnimation.FADE.ordinal()] = 1;
        $SwitchMap$com$skydoves$balloon$ArrowOrientation$$ = new int[ArrowOrientation.values().length];
        $SwitchMap$com$skydoves$balloon$ArrowOrientation$$[top.ordinal()] = 1;
        $SwitchMap$com$skydoves$balloon$ArrowOrientation$$[bottom.ordinal()] = 2;
        $SwitchMap$com$skydoves$balloon$ArrowOrientation$$[left.ordinal()] = 3;
        $SwitchMap$com$skydoves$balloon$ArrowOrientation$$[right.ordinal()] = 4;
        $SwitchMap$com$skydoves$balloon$BalloonHighlightAnimation = new int[BalloonHighlightAnimation.values().length];
        // Only HEARTBEAT is numbered; any other highlight animation reads 0.
        $SwitchMap$com$skydoves$balloon$BalloonHighlightAnimation[BalloonHighlightAnimation.HEARTBEAT.ordinal()] = 1;
    }
}
