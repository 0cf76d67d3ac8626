package com.dornerio.tbapp.feedback;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentManager;

import com.dornerio.tbapp.feedback.commonFeedback.CommonFeedbackExtras;
import com.dornerio.tbapp.prefs.MySharedPreferences;

import app.rating.RatingDialog;

/**
 * The dashboard's rating and feedback popup. The student opens it from the menu (force), and at
 * launch it shows only when the rating rules say it is due; the listener hears when it closes.
 */
public final class Feedback {

    public interface OnDismissListener {
        void onDismiss();
    }

    private Feedback() {
    }

    /**
     * Shows the rating popup when forced or due, as RatingDialog's showIfEligible does, with the
     * listener told when the popup is dismissed. Nothing is shown over a finishing activity.
     */
    public static void showFeedback(Activity activity, boolean force, FragmentManager fragmentManager,
                                    final OnDismissListener listener) {
        if (!force && !RatingDialog.RatingHelper.shouldShowRating()) {
            return;
        }
        RatingDialog ratingDialog = new RatingDialog(activity, fragmentManager, appRatingExtras(activity));
        if (!activity.isFinishing() && !ratingDialog.isShowing()) {
            ratingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    listener.onDismiss();
                }
            });
            ratingDialog.show();
            MySharedPreferences.setFeedback(MySharedPreferences.displayMode, System.currentTimeMillis());
        }
        MySharedPreferences.setShouldShowRatingPopup(false);
    }

    /**
     * What a rating of the app is stored under: the app (its package) in the "app" collection,
     * with the "app" feedback forms, given by the signed-in student.
     */
    private static CommonFeedbackExtras appRatingExtras(Activity activity) {
        CommonFeedbackExtras extras = new CommonFeedbackExtras();
        extras.setDocId(activity.getPackageName());
        extras.setCollection("app");
        extras.setType("app");
        extras.setPid(MySharedPreferences.getUserId());
        extras.setEntityId(activity.getPackageName());
        extras.setScreen("Dashboard");
        extras.setSource("Dashboard");
        return extras;
    }
}
