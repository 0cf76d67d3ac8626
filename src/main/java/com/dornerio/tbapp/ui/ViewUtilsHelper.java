package com.dornerio.tbapp.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Hints shown once: the first time a screen shows a view that can be swiped, the view (or its
 * child at the given position) slides a little to the side and back. Each hint is named by its
 * tag, and a hint that has run is not run again.
 */
public final class ViewUtilsHelper {

    private static final String PREFS_NAME = "view_hints";
    private static final long HALF_DURATION_MS = 300L;
    private static final float NUDGE_FRACTION = 0.2f;

    private ViewUtilsHelper() {
    }

    public static void animateFirst(Context context, List<View> views, List<Integer> positions, List<String> tags) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        for (int i = 0; i < views.size() && i < tags.size(); i++) {
            String tag = tags.get(i);
            View view = views.get(i);
            if (view == null || prefs.getBoolean(tag, false)) continue;
            int position = i < positions.size() && positions.get(i) != null ? positions.get(i) : 0;
            View target = view;
            if (view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > position) {
                target = ((ViewGroup) view).getChildAt(position);
            }
            nudge(target);
            prefs.edit().putBoolean(tag, true).apply();
        }
    }

    private static void nudge(View view) {
        view.post(() -> view.animate()
                .translationX(-view.getWidth() * NUDGE_FRACTION)
                .setDuration(HALF_DURATION_MS)
                .withEndAction(() -> view.animate().translationX(0f).setDuration(HALF_DURATION_MS).start())
                .start());
    }
}
