/*
 * Static helpers shared across screens: parsing and formatting server dates, sharing text and
 * images through Android intents, building dialogs, snackbars, toasts and notifications, and a few
 * string and collection conversions. The date readers parseServerTime, parseServerDate,
 * parseExpiryDate, isValidServerDate, formatDisplayDate and formatSignupDate all funnel into
 * parseDate. Image sharing runs saveBitmapToCache, then getShareImageUri, then shareImageIntent.
 * The first two name the same cached file, images/image.png, so each share overwrites the previous
 * image. The question-report dialog from buildFlagDialog hands one boolean array to both
 * OptionToggleListener, which flips its entries, and ReportSubmitListener, which reads them on
 * submit. Message helpers send Activity contexts to a snackbar and other contexts to a toast.
 */
package com.dornerio.tbapp.general;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Vibrator;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.dornerio.tbapp.analytics.Analytics;
import com.dornerio.tbapp.analytics.RemoteConfigValues;
import com.dornerio.tbapp.analytics.analytics_events.ClickActionEvent;
import com.dornerio.tbapp.android.DashboardView;
import com.dornerio.tbapp.android.home.dashboard.DashboardFragment;
import com.dornerio.tbapp.android.practise.ChaptersListActivity;
import com.dornerio.tbapp.android.practise.PracticeActivity;
import com.dornerio.tbapp.android.referral.referral_page_mvp.ReferralPageFragment;
import com.dornerio.tbapp.android.ui.activities.dashboard.passes.PassesFragment;
import com.dornerio.tbapp.android.ui.activities.dashboard.settings.SettingsFragment;
import com.dornerio.tbapp.android.ui.activities.examscreen.preparation.ExamPreparationActivity;
import com.dornerio.tbapp.base.ui.activities.BaseActivity;
import com.dornerio.tbapp.models.misc.BlogPost;
import com.dornerio.tbapp.models.misc.Chapter;
import com.dornerio.tbapp.models.misc.LoadingInterface;
import com.dornerio.tbapp.models.misc.Test;
import com.dornerio.tbapp.models.misc.TestSpecificExam;
import com.dornerio.tbapp.prefs.MySharedPreferences;
import com.dornerio.tbapp.repo.repositories.OfflineBlogStore;
import com.dornerio.tbapp.ui.R;
import com.dornerio.tbapp.ui.activities.selectLanguage.SelectLangActivity;
import com.dornerio.tbapp.volley.BlogPostSyncApi;
import com.dornerio.tbapp.volley.ProfileApi;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import blog.BlogCommonFragment;
import app.startup.BlogBookmarkStore;
import app.coins.CoinsFragment;
import app.ui.AlertDialogBuilder;
import app.navigation.DoubtsFragment;
import app.common.Constants;
import dialogs.LoadingDialog;
import notifications.ChannelInfo;
import app.plans.PlansFragment;
import app.practice.PracticeFragment;
import app.vault.VaultFragment;
import app.utils2.ItemSelectCallback;
import app.courses.TestSeriesExploreFragment;
import app.transactions.TransactionsFragment;

/**
 * Cross-activity utilities
 */
public class Common {

    /**
     * Returns srcDate minus destDate in whole seconds, truncated toward zero, so it is positive
     * when srcDate is later: 12:00:05 against 12:00:00 on the same day gives 5. A null date throws
     * inside the try and yields 0. Gaps beyond the int range of seconds wrap in the cast.
     */
    public static int secondsBetween(final Date srcDate, final Date destDate) {
        int toReturn = 0;

        try {
            final long diff = srcDate.getTime() - destDate.getTime();
            toReturn = (int) TimeUnit.MILLISECONDS.toSeconds(diff);
        }
        catch(final Exception e) {
            e.printStackTrace();
        }
        return toReturn;
    }

    /**
     * Duplicates collapse and list order is lost because the result is a HashSet; a null list
     * throws.
     */
    public static Set<String> toSet(ArrayList<String> arrayList) {
        Set<String> set = new HashSet<>();
        for (String s : arrayList) {
            set.add(s);
        }
        return set;
    }

    /**
     * Parses with parseDate, then prints the full weekday, short month, two-digit day and year in
     * the device's default locale and time zone. A value ending in Z is read as GMT, so the
     * printed day can differ from the UTC day.
     */
    public static String formatDisplayDate(String date) {
        Date d = parseDate(date);
        SimpleDateFormat formatter = new SimpleDateFormat("EEEE, MMM dd, yyyy");
        return formatter.format(d);
    }

    /**
     * Integer division truncates toward zero before the +1. A target 30 hours ahead gives 1 + 1 =
     * 2, one 5 hours ahead gives 0 + 1 = 1, one 5 hours past also gives 1, and one 30 hours past
     * gives -1 + 1 = 0. A null target gives 0.
     */
    public static int daysUntil(Date targetDate) {
        if (targetDate == null) return 0;
        Date today = new Date();
        long diff = targetDate.getTime() - today.getTime();
        return (int)((diff / (24 * 60 * 60 * 1000)) + 1);
    }

    public static String compressSpaceAndTrim(String text) {
        String content = "";
        if(text==null) return "";
        try {
            // Re-reads the characters as Latin-1 bytes and decodes those bytes as UTF-8, which
            // turns UTF-8 text that was decoded as Latin-1 back into the intended characters.
            // Characters above U+00FF become '?' in getBytes. If the catch runs, content stays ""
            // and the method returns an empty string.
            content = new String(text.getBytes("ISO-8859-1"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Html.fromHtml turns tags and entities into plain text, so "&amp;" becomes "&".
        return Html.fromHtml(content).toString();

    }

    /**
     * Hide the android keyboard.
     */
    public static void hideKeyboard(EditText editText, Context context) {
        // Flag 0 hides the keyboard unconditionally. The token comes from editText's window, so
        // the field must be attached to a window.
        InputMethodManager imm =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * Existence check only: any package the PackageManager can resolve counts as installed, and
     * only NameNotFoundException maps to false.
     */
    public static boolean isPackageInstalled(final Context context, final String packagename) {
        final PackageManager packageManager = context.getPackageManager();
        boolean status = true;
        try {
            //noinspection deprecation
            packageManager.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException ex) {
            status = false;
        }
        return status;
    }

    public static boolean isLoggedIn() {
        // Reads the MySharedPreferences.isFacebookSdkInitialized flag; isUserLoggedIn further down
        // reads MySharedPreferences.isLoggedIn instead.
        return MySharedPreferences.isFacebookSdkInitialized();
    }

    /**
     * True only when a non-empty user id is stored and the relogin flag is not set.
     * ensureLanguageSelected uses this to decide whether to send the user to SelectLangActivity.
     */
    public static boolean hasSelectedLanguage() {
        if (MySharedPreferences.getUserId() == null) {
            return false;
        } else if (MySharedPreferences.getUserId().isEmpty()) {
            return false;
        }
        return !MySharedPreferences.isRelogin();
    }


    /**
     * Null is never allowed; any other code is allowed unless it appears in
     * Constants.ExamCodeMap.excludedCategories.
     */
    public static boolean isAllowedCategory(String code) {
        if (code == null) {
            return false;
        }
        return !Constants.ExamCodeMap.excludedCategories.contains(code);
    }

    /**
     * An exam id a link may open: a non-empty id that is not in the excluded set.
     */
    public static boolean isValidExamId(String examId) {
        return !TextUtils.isEmpty(examId) && isAllowedCategory(examId);
    }


    /**
     * Rejects empty input, the zero placeholder, and any value whose first four characters are
     * "0001". The substring needs at least four characters, which isValidServerDate checks before
     * calling.
     */
    public static Boolean isNonZeroDate(String rawDate) {
        if (!TextUtils.isEmpty(rawDate)
                && !rawDate.equalsIgnoreCase("0001-01-01T00:00:00Z")
                && !rawDate.substring(0, 4).equals("0001")) {
            return true;
        } else {
            return false;
        }
    }


    public static void showLanguageChangeDialog(final Context context, String yes, String no, final boolean isEnglish) {
        // Type 1 and the dialog_alert layout are passed to AlertDialogBuilder; the primary text,
        // yes and no views are then looked up by id on the built dialog.
        final AlertDialogBuilder dialog = new AlertDialogBuilder(context, 1, R.layout.dialog_alert);

        String message = "";
        // The literal "%1$s" in the language_change_alert string is replaced with the language
        // name by text substitution, not by String.format.
        if(isEnglish)
            message = context.getResources().getString(com.dornerio.tbapp.resource_module.R.string.language_change_alert).replace("%1$s", "English");
        else
            message = context.getResources().getString(com.dornerio.tbapp.resource_module.R.string.language_change_alert).replace("%1$s", "Hindi");
        ((TextView) dialog.findViewById(com.dornerio.tbapp.feedback.R.id.text_view_primary)).setText(message);
        ((Button) dialog.findViewById(com.dornerio.tbapp.R.id.button_yes)).setText(yes);
        ((Button) dialog.findViewById(com.dornerio.tbapp.base_course.R.id.button_no)).setText(no);
        dialog.findViewById(com.dornerio.tbapp.R.id.button_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Yes stores the chosen language, calls updateProfile, and then dismisses. No only
                // dismisses and changes nothing.
                String preferredLang = "";
                if(isEnglish) {
                    preferredLang = "English";
                } else {
                    preferredLang = "Hindi";
                }
                MySharedPreferences.setPrefLanguage(preferredLang);
                updateProfile(context);
                dialog.dismiss();
            }
        });
        dialog.findViewById(com.dornerio.tbapp.base_course.R.id.button_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Null gives 0 and a List gives its size. Any other type is recorded as a non-fatal
     * Crashlytics error and counted as 0.
     */
    public static int lengthOf(Object o) {
        if (o == null) {
            return 0;
        }
        if (o instanceof List) {
            return ((List) o).size();
        }
        logCrash(new Exception("Unknown type in length"));
        return 0;
    }

    public static void logCrash(Exception e) {
        // Records the exception in Crashlytics as a non-fatal; the app keeps running.
        FirebaseCrashlytics.getInstance().recordException(e);
    }


    /**
     * The exception is created inside reportError, so its top stack frame is reportError.
     * trimStackTrace removes that frame and the report then starts at the caller.
     */
    public static void reportError(String message) {
        final Exception e = new Exception(message);
        trimStackTrace(e);
        logCrash(e);
    }

    /**
     * A null or empty stack is left as is. Otherwise the frame at index 0 is dropped and the
     * shortened array replaces the original.
     */
    private static void trimStackTrace(Exception e) {
        final StackTraceElement[] stack = e.getStackTrace();
        if (stack == null) return;
        if (stack.length == 0) return;

        final ArrayList<StackTraceElement> elements = new ArrayList<>(Arrays.asList(stack));
        elements.remove(0); // trimming the current function
        final StackTraceElement[] newStack = new StackTraceElement[elements.size()];
        elements.toArray(newStack);
        e.setStackTrace(newStack);
    }

    /**
     * Tries the Play Store app's market scheme first and falls back to the web page only when no
     * activity handles it. FLAG_ACTIVITY_NO_HISTORY keeps the store screen out of the back stack.
     */
    public static void openAppInPlayStore(Context context) {
        String appPackageName = context.getPackageName();
        try {
            Uri uri = Uri.parse("market://details?id=" + appPackageName);
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName);
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            context.startActivity(goToMarket);
        }
    }


    /**
     * Picks one of four patterns: a trailing Z selects the GMT patterns, any '.' adds the .SSS
     * milliseconds part, and values without Z are read in the device's default time zone. Null or
     * empty input gives null, and a ParseException is logged to Crashlytics and gives null.
     */
    public static Date parseDate(String dateString) {
        if (dateString == null || dateString.isEmpty()) {
            return null;
        }

        // The zero placeholder maps to epoch 0, not to year 1, and never reaches the parser;
        // isNonZeroDate filters the same string separately.
        if (dateString.equals("0001-01-01T00:00:00Z")) {
            return new Date(0);
        }

        SimpleDateFormat dateFormat;
        if (dateString.endsWith("Z")) {
            if (dateString.contains(".")) {
                dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            } else {
                dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            }
            dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        } else {
            if (dateString.contains(".")) {
                dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
            } else {
                dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            }
        }

        try {
            return dateFormat.parse(dateString);
        } catch (ParseException e) {
            if (dateString.compareTo("0001-01-01T00:00:00Z") == 0) return null;
            logCrash(e);
            return null;
        }
    }


    /**
     * Upper-cases only the first character and leaves the rest unchanged ("hINDI" gives "HINDI").
     * Empty or null input throws.
     */
    public static String capitalizeFirst(String base) {
        return base.substring(0, 1).toUpperCase() + base.substring(1);
    }

    /**
     * Removes duplicates as judged by Test.equals and hashCode. Because a HashSet is used, the
     * original order is not kept; null gives an empty list.
     */
    public static ArrayList<Test> distinctTests(ArrayList<Test> list) {
        if (list == null) return new ArrayList<>();

        Set<Test> set = new HashSet<>(list);
        return new ArrayList<>(set);
    }


    /**
     * Returns true when a language is already selected, so the caller continues. Otherwise it
     * saves the intent's data URI as the deep-link URL in preferences, starts SelectLangActivity,
     * finishes the calling activity and returns false, so the caller should stop its own setup.
     */
    public static boolean ensureLanguageSelected(Activity activity, Intent intent) {
        if (hasSelectedLanguage()) {
            return true;
        }
        if (intent != null && intent.getData() != null) {
            MySharedPreferences.setDeepLinkUrl(intent.getData().toString());
        }
        activity.startActivity(new Intent(activity, SelectLangActivity.class));
        activity.finish();
        return false;
    }

    public static String shareBitmap(Context context, Bitmap bitmap, String extraText, String title) {
        // Casts context to Activity, so it must be called with an Activity. sharedApp 0 matches
        // neither targeted branch in shareImageIntent and opens the chooser.
        return shareBitmapTo(context, bitmap, extraText, title, 0, (Activity)context);
    }

    public static String shareBitmapTo(Context context, Bitmap bitmap, String extraText, String title, int sharedApp, Activity activity) {
        // An empty caption means only extraText plus a blank line goes into EXTRA_TEXT.
        return shareBitmapWithCaption(context, bitmap, extraText, "", title, sharedApp, activity);
    }

    /**
     * Returns "" once the share activity has been started. If saving the bitmap failed, it returns
     * the save error text and starts nothing; if the URI was null, it returns "ContentUri is
     * null".
     */
    public static String shareBitmapWithCaption(Context context, Bitmap bitmap, String extraText, String shareCaption, String title, int sharedApp, Activity activity) {
        String savingMsg = saveBitmapToCache(context, bitmap);
        Uri savedUri = getShareImageUri(context);
        return TextUtils.isEmpty(savingMsg)
                ? shareImageIntent(context, savedUri, extraText, shareCaption, title, sharedApp, activity)
                : savingMsg;
    }


    public static void shareBlogPost(Context context, BlogPost blogPost, ProgressBar progressPost, ImageView shareBulbPost) {
        // The link carries the post slug and id and fixed utm_source, utm_campaign, utm_medium and
        // utm_content parameters, with the id repeated as utm_content. The title goes through
        // compressSpaceAndTrim so HTML entities show as plain text.
        String urlString = "https://examhub.example/blog/" + blogPost.slug + "?id=" + blogPost.id +
                "&utm_source=TBApp&utm_campaign=ArticleSharing&utm_medium=SocialShare&utm_content=" + blogPost.id;
        String shareText = "[Examhub] " + Common.compressSpaceAndTrim(blogPost.title) + ". Read here " + urlString;

        // The icon and progress bar are swapped around shareText, which only starts the chooser
        // and returns at once, so the original visibility is restored within the same call.
        shareBulbPost.setVisibility(View.GONE);
        progressPost.setVisibility(View.VISIBLE);

        Common.shareText(context, context.getString(com.dornerio.tbapp.resource_module.R.string.share), shareText);

        shareBulbPost.setVisibility(View.VISIBLE);
        progressPost.setVisibility(View.GONE);
    }

    public static void shareCourse(Boolean shareType, Context context, String title, String url) {
        // true selects the test-series share text and false the course text; both append the url
        // after a blank line. A null Boolean throws when unboxed.
        if (shareType==true){
            String text = context.getResources().getString(com.dornerio.tbapp.resource_module.R.string.share_testSeries_content, title);
            shareText(context, "Share course", text + "\n\n" + url);
        }else{
            String text = context.getResources().getString(com.dornerio.tbapp.resource_module.R.string.share_course_content, title);
            shareText(context, "Share course", text + "\n\n" + url);
        }

    }

    /**
     * Converts the screen width to dp and allows one column per 42 dp. A 1080 px wide screen at
     * density 3 is 360 dp, giving 8 columns, and the result is the smaller of that and maxColumns.
     */
    public static int clampToScreenColumns(Context context, int maxColumns) {
        final DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        final int allowedColumns = (int) (displayMetrics.widthPixels / displayMetrics.density / 42);
        return Math.min(maxColumns, allowedColumns);
    }

    /**
     * sharedApp 2 targets the package named by the whatsapp_uri string, and sharedApp 1 uses the
     * Facebook ShareDialog, each only when that package is installed. Every other value, or a
     * missing package, falls back to the system chooser.
     */
    private static String shareImageIntent(Context context, Uri savedUri, String extraText, String shareCaption, String title, int sharedApp, Activity activity) {
        if (savedUri != null) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("image/jpeg");
            shareIntent.putExtra(Intent.EXTRA_TEXT, extraText + "\n\n" + shareCaption);
            shareIntent.putExtra(Intent.EXTRA_STREAM, savedUri);
            if(sharedApp == 2 && isPackageInstalled(context, context.getResources().getString(com.dornerio.tbapp.resource_module.R.string.whatsapp_uri))) {
                shareIntent.setPackage(context.getResources().getString(com.dornerio.tbapp.resource_module.R.string.whatsapp_uri));
                context.startActivity(shareIntent);
            } else if(sharedApp == 1 && isPackageInstalled(context, context.getResources().getString(com.dornerio.tbapp.resource_module.R.string.facebook_uri))){
                ShareDialog shareDialog = new ShareDialog(activity);
                // The Facebook branch parses shareCaption as the link URL and shares only that
                // link, not the cached image or extraText.
                ShareLinkContent content = new ShareLinkContent.Builder()
                        .setContentUrl(Uri.parse(shareCaption))
                        .build();
                ShareDialog.show(activity, content);
            }else {
                context.startActivity(Intent.createChooser(shareIntent, title));
            }
        } else {
            return "ContentUri is null";
        }
        return "";
    }


    /**
     * Negative, zero or positive as d1 is before, equal to or after d2; a null d1 throws.
     */
    public static int compareDates(Date d1, Date d2) {
        return d1.compareTo(d2);
    }

    public static void shareViewAsImage(Context context, View view, String text) {
        // The task measures and lays out the view in its constructor. Its context must be attached
        // before execute because onPreExecute reads it.
        ShareImageTask task = new ShareImageTask(view, text);
        task.attachContext(context);
        task.execute();
    }

    public static void confirmRemoveBlogBookmark(final Context context, final String screenName,
                                                 final BlogPost post, final BlogBookmarkStore blogBookmarkStore, final ImageView view,
                                                 String isBulkDeleted) {
        // Confirmation dialog for removing a saved article; only the Remove button changes any
        // state.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_alert);
        ((TextView)dialog.findViewById(com.dornerio.tbapp.feedback.R.id.text_view_primary)).setText(context.getString(com.dornerio.tbapp.resource_module.R.string.are_you_sure_you_want_to_submit));
        ((Button)dialog.findViewById(com.dornerio.tbapp.R.id.button_yes)).setText(context.getString(com.dornerio.tbapp.resource_module.R.string.remove));
        ((Button)dialog.findViewById(com.dornerio.tbapp.base_course.R.id.button_no)).setText(context.getString(com.dornerio.tbapp.resource_module.R.string.no));
        dialog.findViewById(com.dornerio.tbapp.R.id.button_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sync upload runs only when the local bookmark delete reports success. The
                // post is wrapped in a one-element array because uploadBlogPosts takes an array.
                if(blogBookmarkStore.deleteBookmark(post.id)) {
                    BlogPostSyncApi blogPostAddApi = new BlogPostSyncApi();
                    BlogPost[] blogPostArray = new BlogPost[1];
                    blogPostArray[0] = post;
                    blogPostAddApi.uploadBlogPosts(context, MySharedPreferences.getUserId(), blogPostArray, false, false);
                }
                // Every caller except ExamPreparationActivity gets the unsaved bookmark icon back;
                // all callers get the view made visible.
                if(!(context instanceof ExamPreparationActivity)) {
                    view.setImageResource(com.dornerio.tbapp.resource_module.R.drawable.ic_blog_bookmark);
                }
                view.setVisibility(View.VISIBLE);
                // Subscribers on the default EventBus receive the plain string "blogPostDeleted",
                // not an event object.
                EventBus.getDefault().post("blogPostDeleted");

                Analytics.trackEvent(new ClickActionEvent(screenName,  "", "Article UnSave Offline", post.title), context);
                Common.showShortToast(context, context.getResources().getString(com.dornerio.tbapp.resource_module.R.string.article_removed));
                // The offline copy is deleted even when the bookmark delete above returned false,
                // and the in-memory post and the view are then marked unsaved.
                OfflineBlogStore.Companion.getInstance().deleteArticle(post);
                post.saved = false;
                view.setSelected(false);
                dialog.dismiss();
            }
        });
        dialog.findViewById(com.dornerio.tbapp.base_course.R.id.button_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    public static void shareLesson(Context context, String lessonName, String lessonUrl) {
        // The lesson name fills the share_lesson_content string, and the URL follows after a blank
        // line.
        String text = context.getResources().getString(com.dornerio.tbapp.resource_module.R.string.share_lesson_content, lessonName);
        shareText(context, "Share lesson", text + "\n\n" + lessonUrl);
    }

    public static Bitmap captureView(View view) {
        // Measures with UNSPECIFIED specs so the view takes its natural size, then lays it out at
        // the origin, so views that were never attached still get a width and height. A measured
        // size of zero makes createBitmap throw.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0 /* any */, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        view.draw(c);

        return bitmap;
    }

    /**
     * Always shows the system chooser, titled with title, for a text/plain ACTION_SEND.
     */
    public static void shareText(Context context, String title, String text) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(shareIntent, title));
    }

    private static String saveBitmapToCache(Context context, Bitmap picture) {
        // Starts from the error message and clears it only after the PNG is written and the stream
        // is closed, so any IOException returns the error text. The file is the fixed path
        // images/image.png in the cache directory, which getShareImageUri also names; PNG ignores
        // the quality value 100.
        String savingMsg = context.getString(com.dornerio.tbapp.resource_module.R.string.could_not_create_img_to_send);
        try {
            File cachePath = new File(context.getCacheDir(), "images");
            cachePath.mkdirs(); // don't forget to make the directory
            FileOutputStream stream = new FileOutputStream(cachePath + "/image.png"); // overwrites this image every time
            picture.compress(Bitmap.CompressFormat.PNG, 100, stream);
            stream.close();
            savingMsg = "";
        } catch (IOException e) {
            e.printStackTrace();
        }
        return savingMsg;
    }

    public static void showSnackbar(Activity activity, String msg) {
        // Attached to the activity's content root and shown for LENGTH_LONG with a Dismiss action.
        final Snackbar snackbar = Snackbar.make(activity.findViewById(android.R.id.content), msg, Snackbar.LENGTH_LONG);
        snackbar.setAction(com.dornerio.tbapp.resource_module.R.string.dismiss_snackbar, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                snackbar.dismiss();
            }
        });
        snackbar.setActionTextColor(Color.WHITE);
        View snackBarLView = snackbar.getView();
        // Green only when msg equals the transaction_successfull string exactly; every other
        // message gets the coral red background.
        if (!TextUtils.isEmpty(msg) && msg.equals(activity.getString(com.dornerio.tbapp.resource_module.R.string.transaction_successfull))) {
            snackBarLView.setBackgroundColor(activity.getResources().getColor(com.dornerio.tbapp.libs.R.color.green));
        } else {
            snackBarLView.setBackgroundColor(activity.getResources().getColor(com.dornerio.tbapp.libs.R.color.coral_red));
        }
        TextView snackBarTV = (TextView) snackbar.getView().findViewById(
                com.google.android.material.R.id.snackbar_text);
        // Allows up to five lines of text instead of the default limit.
        if (snackBarTV != null) {
            snackBarTV.setMaxLines(5);
        }
        snackbar.show();
    }


    /**
     * Same Latin-1 to UTF-8 round trip as compressSpaceAndTrim, without the HTML step. Null gives
     * "", and on a failure the original string is returned unchanged and the failure is logged to
     * Crashlytics.
     */
    public static String fixEncoding(String response) {
        if (response==null) return "";

        try {
            byte[] bytes = response.getBytes("ISO-8859-1");
            response = new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            logCrash(e);
        }
        return response;
    }

    public static void showError(Context context, String message) {
        // A Service context shows nothing and only logs. Elsewhere an empty message becomes the
        // generic server error text; an Activity gets a snackbar and any other context a long
        // toast.
        if (!(context instanceof Service)) {
            if (TextUtils.isEmpty(message)) {
                message = context.getString(com.dornerio.tbapp.resource_module.R.string.server_error_occurred);
            }
            if (context instanceof Activity) {
                showSnackbar((Activity) context, message);
            } else {
                showLongToast(context, message);
            }
        }
        Log.d("error", message);
    }

    public static int dpToPx(Context context, float dp){
        // Scales by the display's horizontal dpi over the 160 dpi baseline, not by
        // displayMetrics.density: with xdpi 480, 20 dp becomes 60 px.
        return Math.round(dp*(context.getResources().getDisplayMetrics().xdpi/DisplayMetrics.DENSITY_DEFAULT));
    }

    /**
     * Each faqs row is {question, answer}: index 0 fills the group header and index 1 the single
     * child under it. The dialog is shown before it is returned.
     */
    public static Dialog showFaqDialog(final Context context, final String[][] faqs) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(com.dornerio.tbapp.R.layout.dialog_test_purchase_faqs);
        final ExpandableListView faqListView = (ExpandableListView) dialog.findViewById(com.dornerio.tbapp.R.id.faq_expandableList);
        faqListView.setGroupIndicator(null);
        faqListView.setAdapter(new BaseExpandableListAdapter() {
            @Override
            public int getGroupCount() {
                return faqs.length;
            }

            @Override
            public int getChildrenCount(int i) {
                return 1;
            }

            @Override
            public Object getGroup(int i) {
                return faqs[i];
            }

            @Override
            public Object getChild(int i, int i1) {
                return faqs[i][1];
            }

            @Override
            public long getGroupId(int i) {
                return i;
            }

            @Override
            public long getChildId(int i, int i1) {
                // Group i and child i1 give id i*1000 + i1, so group 2, child 0 gives 2000.
                return i*1000+i1;
            }

            @Override
            public boolean hasStableIds() {
                return false;
            }

            @Override
            public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {
                if(view==null) {
                    view = LayoutInflater.from(context).inflate(com.dornerio.tbapp.R.layout.list_item_faqs_questions, null, false);
                }
                // The triangle points down (0 degrees) when expanded and is rotated 270 degrees
                // when collapsed.
                view.findViewById(com.dornerio.tbapp.R.id.faq_question_expand_triangle).setRotation(b ? 0 : 270);
                ((TextView)view.findViewById(com.dornerio.tbapp.R.id.faq_question_text)).setText(faqs[i][0]);
                return view;
            }

            @Override
            public View getChildView(int i, int i1, boolean b, View view, ViewGroup viewGroup) {
                // Child rows are plain TextViews built in code with 20 dp side padding; a recycled
                // view only gets its text replaced.
                if(view==null) {
                    view = new TextView(context);
                    ((TextView)view).setTextColor(context.getResources().getColor(com.dornerio.tbapp.resource_module.R.color.text_color_light_page_medium_color_body));
                    int padding = Common.dpToPx(context, 20);
                    view.setPadding(padding, 0, padding, 0);
                }
                ((TextView)view).setText(faqs[i][1]);
                return view;
            }

            @Override
            public boolean isChildSelectable(int i, int i1) {
                return false;
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * Iteration order follows the set, so a HashSet gives no fixed order.
     */
    public static ArrayList<String> toList(Set<String> set) {
        ArrayList<String> arrayList = new ArrayList<>();
        for (String s : set) {
            arrayList.add(s);
        }
        return arrayList;
    }

    /**
     * The boolean array given to OptionToggleListener is the same one ReportSubmitListener reads,
     * so the submit button sees every toggle. Its six slots map in order to wrong question, wrong
     * answer, format issue, no solution, wrong translation and other. The wrong-answer,
     * no-solution and translation options are shown only when hasReportedIssue or editing is true;
     * the other three are always visible.
     */
    private static Dialog buildFlagDialog(final Activity activity, final String questionId, final boolean editing,
                                          final String message, boolean hasReportedIssue,
                                          final ItemSelectCallback<HashMap<String, ?>, Boolean> onFlagSubmit, final String classTestId, final String subject, String reportedBy) {
        final Dialog dialog = new Dialog(activity);
        final boolean showSolutionIssue = hasReportedIssue || editing;

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(com.dornerio.tbapp.base_question.R.layout.dialog_flag_incorrect);

        final EditText editText = (EditText) dialog.findViewById(com.dornerio.tbapp.base_question.R.id.other_edit_text);

        final View editTextDivider = dialog.findViewById(com.dornerio.tbapp.base_question.R.id.edit_text_divider_flag_incorrect);
        final Button buttonSubmit = (Button) dialog.findViewById(com.dornerio.tbapp.base_question.R.id.buttin_submit_flag_incorrect);

        final RelativeLayout containerWrongQues = (RelativeLayout) dialog.findViewById(com.dornerio.tbapp.base_question.R.id.container_wrong_ques);
        final RelativeLayout containerWrongAnswer = (RelativeLayout) dialog.findViewById(com.dornerio.tbapp.base_question.R.id.container_wrong_answer);
        final RelativeLayout containerFormatIssue = (RelativeLayout) dialog.findViewById(com.dornerio.tbapp.base_question.R.id.container_format_issue);
        final RelativeLayout containerNoSolution = (RelativeLayout) dialog.findViewById(com.dornerio.tbapp.base_question.R.id.container_no_solution);
        final RelativeLayout containerTranslation = (RelativeLayout) dialog.findViewById(com.dornerio.tbapp.base_question.R.id.container_report_wrong_translated_question);
        final RelativeLayout containerOther = (RelativeLayout) dialog.findViewById(com.dornerio.tbapp.base_question.R.id.container_other);

        final ScrollView scrollView = (ScrollView) dialog.findViewById(com.dornerio.tbapp.base_question.R.id.options_scroll_view);

        final OptionToggleListener buttonClickListener = new OptionToggleListener(new boolean[]{false, false, false, false, false, false}, scrollView, dialog, editTextDivider, editText);
        containerWrongQues.setOnClickListener(buttonClickListener);

        containerWrongAnswer.setVisibility(showSolutionIssue ? View.VISIBLE : View.GONE);
        containerWrongAnswer.setOnClickListener(buttonClickListener);

        containerFormatIssue.setOnClickListener(buttonClickListener);
        containerNoSolution.setVisibility(showSolutionIssue ? View.VISIBLE : View.GONE);
        containerNoSolution.setOnClickListener(buttonClickListener);
        containerTranslation.setVisibility(showSolutionIssue ? View.VISIBLE : View.GONE);
        containerTranslation.setOnClickListener(buttonClickListener);
        containerOther.setOnClickListener(buttonClickListener);

        buttonSubmit.setOnClickListener(new ReportSubmitListener(buttonClickListener.selected, activity, editText, scrollView, dialog, onFlagSubmit, questionId, classTestId, subject, reportedBy));

        dialog.show();
        return dialog;
    }

    /**
     * The connection is wrapped by Firebase Performance monitoring, and the stream and connection
     * are closed in finally blocks even when decoding fails. An IOException gives null, as does a
     * body that BitmapFactory cannot decode. The network call must not run on the main thread.
     */
    public static Bitmap downloadBitmap(String url) {
        try {
            // Open a stream from the URL
            final HttpURLConnection connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL(url).openConnection());
            try {
                connection.setDoInput(true);
                connection.connect();
                InputStream input = connection.getInputStream();
                try {
                    // Decode the response into a Bitmap
                    return BitmapFactory.decodeStream(input);
                } finally {
                    input.close();
                }
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Always passes hasReportedIssue = true, so all six options are visible. type becomes
     * classTestId, which ReportSubmitListener stores as sessionId.
     */
    public static Dialog showFlagIncorrectDialog(final Activity activity, final String questionId, final boolean editing, final String message, ItemSelectCallback onFlagSubmit, String type, String subject, String reportedBy) {
        return buildFlagDialog(activity, questionId, editing, message, true, onFlagSubmit, type, subject, reportedBy);
    }

    /**
     * Joins with commas and no spaces: {"a","b","c"} gives "a,b,c". A null element is appended as
     * "null"; a null or empty array gives "".
     */
    public static String joinWithComma(String[] array) {
        if (array == null || array.length == 0) return "";
        StringBuilder builder = new StringBuilder("");
        for (int i=0; i<array.length-1; i++) {
            builder.append(array[i]);
            builder.append(",");
        }
        builder.append(array[array.length-1]);
        return builder.toString();
    }

    public static void showNotification(Context context, String message, String title , PendingIntent intent,
                                        Bitmap expandedBitmap ,int notifCount, ChannelInfo info) {

        // Nothing is posted while notifications are turned off in preferences; an empty title
        // falls back to a fixed app title.
        if(MySharedPreferences.isNotificationEnabled() == false){
            return;
        }
        if(TextUtils.isEmpty(title)){
            title = "RBI GRADE B-Examhub";
        }

        Bitmap icon = BitmapFactory.decodeResource(context.getResources(), com.dornerio.tbapp.R.mipmap.ic_launcher);

        Notification.Builder builder = new Notification.Builder(context);
        builder.setWhen(System.currentTimeMillis())
                .setLargeIcon(icon)
                .setSmallIcon(com.dornerio.tbapp.analytics.R.drawable.ic_notification)
                .setTicker(message)
                .setContentTitle(title)
                .setContentText(message)
                .setContentIntent(intent)
                .setPriority(Notification.PRIORITY_HIGH)
                .setAutoCancel(true);

        // Overrides the when set above with the current time, and setShowWhen makes that timestamp
        // visible.
        builder.setWhen(new Date().getTime()).setShowWhen(true);

        if(MySharedPreferences.isSoundEnabled() == true){
            builder.setDefaults(Notification.DEFAULT_SOUND);
        }


        if (MySharedPreferences.isVibrationEnabled()) {
            // {0, 300} means no delay and then 300 ms of vibration; {0} never vibrates.
            builder.setVibrate(new long[]{0, 300});
        } else {
            builder.setVibrate(new long[]{0});
        }

        // A bitmap selects the big-picture style, with the message as summary; without one, the
        // long text style shows the full message.
        if (expandedBitmap != null) {
            Notification.BigPictureStyle style = new Notification.BigPictureStyle();
            style.setBigContentTitle(title);
            style.setSummaryText(message);
            style.bigPicture(expandedBitmap);
            builder.setStyle(style);
        } else {
            Notification.BigTextStyle style = new Notification.BigTextStyle();
            style.setBigContentTitle(title);
            style.bigText(message);
            builder.setStyle(style);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            builder.setColor(context.getResources().getColor(com.dornerio.tbapp.analytics.R.color.testbook_blue));
            builder.setSmallIcon(com.dornerio.tbapp.analytics.R.drawable.ic_notification);
        }



        NotificationManager manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // From Android O a channel is required, but it is created and set only when info is not
        // null. The channel id is info's id as a string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if(info != null) {
                builder.setChannelId(String.valueOf(info.getId()));
                NotificationChannel notificationChannel = new NotificationChannel(String.valueOf(info.getId()), info.getName(), info.getImportance());
                notificationChannel.setDescription(info.getDescription());
                if (MySharedPreferences.isVibrationEnabled()) {
                    notificationChannel.enableVibration(true);
                    notificationChannel.setVibrationPattern(new long[]{0, 300});
                } else {
                    notificationChannel.enableVibration(false);
                    notificationChannel.setVibrationPattern(new long[]{0});
                }
                manager.createNotificationChannel(notificationChannel);
            }
        }
        // notifCount is the notification id, so posting twice with the same value replaces the
        // earlier notification.
        manager.notify(notifCount, builder.build());
    }



    /**
     * Maps each category through Constants.ExamCodeMap.categoryCodes, appends a comma after each,
     * then drops the last comma: codes "x" and "y" give "x,y". A category with no mapping adds the
     * text "null"; null or empty input gives "".
     */
    public static String mapToCodes(Collection<String> categories) {
        String classes = "";
        if (categories != null && categories.size() > 0) {
            classes = "";
            for (String category : categories) {
                classes += Constants.ExamCodeMap.categoryCodes.get(category) + ",";
            }
        }
        if (classes.length() == 0) {
            return "";
        }
        classes = classes.substring(0, classes.length() - 1);
        return classes;
    }


    public static void showTermsDialog(Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(com.dornerio.tbapp.R.layout.dialog_terms_and_conditions);
        dialog.show();
    }

    public static String screenName(Fragment fragment) {
        // The first matching instanceof decides the name, and a null or unlisted fragment falls
        // through to "Home".
        if (fragment instanceof DashboardFragment) {
            return "Home";
        }
        if (fragment instanceof TestSeriesExploreFragment) {
            return "Tests";
        }
        if (fragment instanceof PlansFragment) {
            return "Plans";
        }
        if (fragment instanceof CoinsFragment) {
            return "TBMoney";
        }
        if (fragment instanceof DoubtsFragment) {
            return "ECards";
        }
        if (fragment instanceof ReferralPageFragment) {
            return "Invite Friends";
        }
        if (fragment instanceof SettingsFragment) {
            return "Settings";
        }
        if (fragment instanceof BlogCommonFragment) {
            return "Blog";
        }
        if (fragment instanceof PracticeFragment) {
            return "Practice";
        }
        if (fragment instanceof VaultFragment) {
            return "Saved";
        }
        if (fragment instanceof TransactionsFragment) {
            return "Transactions";
        }
        if (fragment instanceof PassesFragment) {
            return "Pass";
        }
        return "Home";
    }


    public static void showLongToast(Context context, String msg) {
        if (context == null || TextUtils.isEmpty(msg)) return;
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Reverse lookup in categoryCodes, ignoring case. It returns the first key in the map's
     * iteration order whose code matches, or null when none does.
     */
    public static String keyForValue(String value) {
        for (Map.Entry<String, String> entry : Constants.ExamCodeMap.categoryCodes.entrySet()) {
            String key = entry.getKey();
            String value1 = entry.getValue();
            if (value1.equalsIgnoreCase(value)) {
                return key;
            }
        }
        return null;
    }

    public static void showShortToast(Context context, String msg) {
        if (context == null || TextUtils.isEmpty(msg)) return;
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Joins exam names with commas and no spaces; null or empty input gives "".
     */
    public static String joinExamNames(TestSpecificExam[] exams) {
        String categoryNames = "";
        if (exams != null && exams.length > 0) {
            for (int i = 0; i < exams.length; i++) {
                if (i > 0) {
                    categoryNames += "," + exams[i].name;
                } else {
                    categoryNames += exams[i].name;
                }
            }
        }
        return categoryNames;
    }

    public static void showUpdateDialog(final Context context) {
        // A stored count of 0 shows nothing, and a negative count means a forced update. The count
        // is decremented before the dialog appears.
        if (MySharedPreferences.getUpdateTimesIfNeeded() == 0) return;
        final boolean forceUpdate = MySharedPreferences.getUpdateTimesIfNeeded() < 0;
        MySharedPreferences.decrementUpdateTimes();
        final String message = MySharedPreferences.getUpdateMessage();
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_alert);
        ((TextView) dialog.findViewById(com.dornerio.tbapp.feedback.R.id.text_view_primary)).setText(message);
        dialog.findViewById(com.dornerio.tbapp.base_course.R.id.button_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Yes opens the store without dismissing, so a forced dialog is still showing when the
        // user returns.
        dialog.findViewById(com.dornerio.tbapp.R.id.button_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Common.openAppInPlayStore(context);
            }
        });
        // A forced update hides the No button and blocks back-press and outside-touch cancelling.
        if (forceUpdate) {
            dialog.findViewById(com.dornerio.tbapp.base_course.R.id.button_no).setVisibility(View.GONE);
            dialog.setCancelable(false);
        }
        dialog.show();
    }

    public static Uri getShareImageUri(Context context) {
        // Points at the same cached file that saveBitmapToCache writes. The authority must match a
        // FileProvider declared in the manifest, or getUriForFile throws.
        File imagePath = new File(context.getCacheDir(), "images");
        File newFile = new File(imagePath, "image.png");
        return FileProvider.getUriForFile(context, "com.dornerio.tbapprbigradeb.provider", newFile);
    }


    /**
     * A null chapter does nothing. Otherwise it logs the analytics event and then starts
     * PracticeActivity with the chapter as the "chapter" extra.
     */
    public static void openPracticeChapter(Context context, Chapter chapter, String screenName)  {
        if (chapter == null) {
            return;
        }
        Intent newIntent = new Intent(context, PracticeActivity.class);
        newIntent.putExtra("chapter", chapter);
        Analytics.trackEvent(new ClickActionEvent("Practice", "Practice Tab", "Chapter Opened ", chapter.chapterName), context);
        context.startActivity(newIntent);
        // A DashboardView context is cast to BaseActivity for the slide animation, so any class
        // implementing DashboardView must also extend BaseActivity. Other contexts open without a
        // custom transition.
        if (context instanceof DashboardView) {
            ((BaseActivity)context).overridePendingTransition(com.dornerio.tbapp.resource_module.R.anim.slide_in_right, com.dornerio.tbapp.resource_module.R.anim.slide_out_left);
        } else if (context instanceof ChaptersListActivity) {
            ((ChaptersListActivity)context).overridePendingTransition(com.dornerio.tbapp.resource_module.R.anim.slide_in_right, com.dornerio.tbapp.resource_module.R.anim.slide_out_left);
        }
    }


    public static String normalizeLanguage(String lang) {
        // Any value other than "Hindi", compared ignoring case, becomes "English"; null throws.
        if (lang.equalsIgnoreCase("Hindi")) {
            return "Hindi";
        } else {
            return "English";
        }
    }

    public static void startDragCompat(View view, ClipData data, View.DragShadowBuilder shadow, Object myLocalState, int flags) {
        // startDragAndDrop exists from API 24; older versions use the deprecated startDrag with
        // the same arguments.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.N) {
            view.startDragAndDrop(data, shadow, myLocalState, flags);
        } else{
            //noinspection deprecation
            view.startDrag(data, shadow, myLocalState, flags);
        }
    }


    // Converts nanoSeconds to String in m:ss
    public static String formatDuration(Long nanoSeconds) {
        // 125 seconds in nanoseconds gives 2 minutes and 5 seconds, printed as "2:05". Minutes are
        // not capped, so 3725 seconds gives "62:05".
        long durationToMinutes = TimeUnit.NANOSECONDS.toMinutes(nanoSeconds);
        long durationInSeconds = TimeUnit.NANOSECONDS.toSeconds(nanoSeconds) - (60 * durationToMinutes);
        if (durationInSeconds < 10) {
            return durationToMinutes + ":0" + durationInSeconds;
        } else {
            return durationToMinutes + ":" + durationInSeconds;
        }
    }


    public static void updateProfile(Context context) {
        ProfileApi profile = new ProfileApi();
        HashMap<String, String> params = new HashMap<>();
        // Sends only the language key, with its value taken from baseModule.getChannel() rather
        // than from the stored preference. The update runs silently with LoadingInterface.DUMMY.
        params.put(ProfileApi.tbLangKey, com.dornerio.tbapp.LegacyModule.baseModule.getChannel());
        profile.updateProfileSilently(context, params, LoadingInterface.DUMMY);
    }

    /**
     * Only input of exactly ten characters gets "91" prepended ("0123456789" gives
     * "910123456789"). Other lengths come back unchanged, and empty or null gives "".
     */
    public static String withCountryCode(String mobile) {
        if (TextUtils.isEmpty(mobile)) return "";

        // exclude early if it's international number
        if (mobile.length()!=10) return mobile;

        return "91" + mobile;
    }

    /**
     * Milliseconds since the epoch, printed by formatIso8601 in the device time zone.
     */
    public static String formatTimestamp(long timeMillis) {
        Date date = new Date(timeMillis);
        return formatIso8601(date);
    }


    /**
     * Keeps the last ten characters. Input shorter than ten characters throws; empty or null gives
     * "".
     */
    public static String lastTenDigits(String mobile) {
        if (TextUtils.isEmpty(mobile)) return "";

        return mobile.substring(mobile.length() - 10, mobile.length());
    }

    public static String formatIso8601(java.util.Date date) {
        final String Iso8601Format = "yyyy-MM-dd'T'HH:mm:ssZ";
        // The Z pattern prints the offset as +0530, and the regex splits its last four digits with
        // a colon, giving "+05:30". Locale.US keeps the digits ASCII; the zone is the device
        // default.
        SimpleDateFormat df = new SimpleDateFormat(Iso8601Format, Locale.US);
        String formattedDate = df.format(date);
        // Convert to ISO 8601 format
        formattedDate = formattedDate.replaceAll("(\\d\\d)(\\d\\d)$", "$1:$2");
        return formattedDate;
    }

    public static Map<String, String> parseQueryString(String urlParam) {
        // "a=1&b=2" gives {a=1, b=2}. A repeated key keeps its last value, values are not
        // URL-decoded, "k=a=b" keeps only "a", and a pair without '=' throws.
        String params[] = urlParam.split("&");
        Map<String, String> urlData = new HashMap<>();
        for (String param : params) {
            String keyValue[] = param.split("=");
            urlData.put(keyValue[0], keyValue[1]);
        }
        return urlData;
    }

    public static void vibrateDevice(Context context) {
        // Vibrates once for 200 ms.
        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrate for 200 milliseconds
        v.vibrate(200);
    }

    public static String formatDate(Date myDate, String pattern) {
        // Uses the device locale and the default time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
        return simpleDateFormat.format(myDate);
    }


    public enum ENUM_HELP_ID {
        STATUS, PRACTICE, LEVELS, COINS, ANNOUNCEMENTS, ANALYTICS, REVISION, ALL_TESTS, BLOG, SAVED, TBPASS, COURSES, SUPPORT
    }


    public static String formatEpochDate(long epoch) {
        java.text.DateFormat readableDateFormat = new java.text.SimpleDateFormat("dd MMM, yyyy", Locale.getDefault());
        // epoch is in seconds and is multiplied by 1000 for Date.
        return readableDateFormat.format(new Date(epoch * 1000));
    }

    public static String getReferralText(String myReferralCode) {
        String shareMessage = RemoteConfigValues.getInstance().getReferralMessageShareText();
        // Replaces every "{referral_code_caps}" in the remote-config text with the given code.
        shareMessage = shareMessage.replace("{referral_code_caps}", myReferralCode);
        return shareMessage;
    }

    public static String formatTimeDifference(Date date, Date dateOne) {
        // Takes the difference modulo one day, so whole days drop out: 26 h 30 min gives "2 hr 30
        // min". A negative difference gives negative parts.
        long difference = (dateOne.getTime() - date.getTime()) % (24 * 60 * 60 * 1000);

        double hoursFloat = (double) difference / (1000 * 60 * 60);
        float minutesFloat = (float) ((difference % (1000 * 60 * 60)) / (1000 * 60));

        int hh = (int) hoursFloat;
        int ff = (int) minutesFloat;

        return  hh + " hr " + ff + " min";
    }

    public static int screenWidth(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public static int percentage(int correct, int incorrect, int unanswered) {
        // Percentage of correct answers, truncated: 7, 2, 1 gives 70. All zeros give 0/0.0 = NaN,
        // which the int cast turns into 0.
        return (int)((correct/(double)(correct + incorrect + unanswered))*100);
    }

    /**
     * Renders a view to an image, watermarks it and shares it. The constructor measures the view.
     * onPreExecute, on the UI thread, creates the bitmap and canvas, shows the loading dialog and
     * draws the view. doInBackground draws the watermark and calls shareBitmap. onPostExecute
     * toasts any error, ends loading and drops the context.
     */
    private static class ShareImageTask extends AsyncTask<Void, Void, String> {
        private String shareText;
        private Context context;

        Canvas canvas;
        View view;
        Bitmap bitmap;
        LoadingDialog loadingDialog;
        int viewWidth;
        int viewHeight;

        ShareImageTask(View view, String shareText) {
            this.shareText = shareText;
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0 /* any */, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

            view.setDrawingCacheEnabled(true);
            view.buildDrawingCache();
            viewWidth = view.getMeasuredWidth();
            viewHeight = view.getMeasuredHeight();
            this.view = view;
        }

        private void drawWatermark() {
            // Alpha 255 * .08 is about 20. The logo is scaled to the canvas width with its aspect
            // ratio kept and centred vertically: a 500x100 logo on a 1000x1500 canvas gets height
            // 200 and bounds (0, 650, 1000, 850).
            Drawable watermark = context.getResources().getDrawable(com.dornerio.tbapp.resource_module.R.drawable.logo_full);
            watermark.setAlpha((int) (255 * .08));

            int h = (int) (((float) canvas.getWidth() / (float) watermark.getIntrinsicWidth()) * (float) watermark.getIntrinsicHeight());
            int w = canvas.getWidth();
            int m = (canvas.getHeight() - h) / 2;
            watermark.setBounds(0, m, w, m + h);
            watermark.draw(canvas);
        }

        @Override
        protected String doInBackground(Void... notUsed) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            drawWatermark();

            // shareBitmap casts context to Activity, so the attached context must be an Activity.
            return shareBitmap(context, bitmap, shareText, context.getString(com.dornerio.tbapp.resource_module.R.string.ask_a_friend));
        }

        @Override
        protected void onPostExecute(String result) {
            if (!TextUtils.isEmpty(result)) {
                showLongToast(context, result);
            }
            loadingDialog.endLoading();
            // Clears the context at the end; the task is not reused after this.
            context = null;
        }

        public void attachContext(Context context) {
            this.context = context;
        }


        @Override
        protected void onPreExecute() {
            bitmap = Bitmap.createBitmap(viewWidth, viewHeight,
                    Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap);
            // view.getContext() is cast to BaseActivity, so the view must belong to one.
            loadingDialog = new LoadingDialog((BaseActivity)view.getContext());
            loadingDialog.setMessage(context.getString(com.dornerio.tbapp.resource_module.R.string.sharing_image));
            loadingDialog.show();

            // The view is drawn here on the UI thread, before the watermark is added in
            // doInBackground.
            view.draw(canvas);
        }
    }

    /**
     * Short toast on the application context; a null context or empty text shows nothing.
     */
    public static void showToast(Context context, String msg) {
        showShortToast(context, msg);
    }

    /**
     * Long toast; a null context or empty text shows nothing.
     */
    public static void showToastMessage(Context context, String msg) {
        showLongToast(context, msg);
    }

    /**
     * An empty message falls back to the generic server error text.
     */
    public static void showErrorToast(Context context, String msg) {
        if (context == null) return;
        if (TextUtils.isEmpty(msg)) {
            msg = context.getString(com.dornerio.tbapp.resource_module.R.string.server_error_occurred);
        }
        showShortToast(context, msg);
    }

    /**
     * A null context does nothing; otherwise showError applies its Service, Activity and
     * empty-message rules.
     */
    public static void showErrorMessage(Context context, String message) {
        if (context == null) return;
        showError(context, message);
    }

    /**
     * Activities get a snackbar and other contexts a long toast; empty text shows nothing.
     */
    public static void showMessage(Context context, String message) {
        if (context == null || TextUtils.isEmpty(message)) return;
        if (context instanceof Activity) {
            showSnackbar((Activity) context, message);
        } else {
            showLongToast(context, message);
        }
    }

    /**
     * Server time as the models carry it (see parseDate); null when it is empty or does not parse.
     */
    public static Date parseServerTime(String serverTime) {
        return parseDate(serverTime);
    }

    /**
     * Same parsing as parseServerTime.
     */
    public static Date parseServerDate(String serverDate) {
        return parseServerTime(serverDate);
    }

    /**
     * Same parsing as parseServerTime.
     */
    public static Date parseExpiryDate(String expiry) {
        return parseServerTime(expiry);
    }

    /**
     * A non-empty server time that is not the zero placeholder and parses.
     */
    public static boolean isValidServerDate(String serverTime) {
        // The length check comes before isNonZeroDate, whose four-character substring would throw
        // on shorter input.
        return !TextUtils.isEmpty(serverTime) && serverTime.length() >= 4
                && isNonZeroDate(serverTime) && parseServerTime(serverTime) != null;
    }

    /**
     * The sign-up date as a day ("yyyy-MM-dd"); empty or unreadable input gives "".
     */
    public static String formatSignupDate(String signUpDate) {
        // Printed with formatDate in the device time zone, so a GMT value near midnight can fall
        // on a neighbouring day.
        Date date = TextUtils.isEmpty(signUpDate) ? null : parseServerTime(signUpDate);
        return date == null ? "" : formatDate(date, "yyyy-MM-dd");
    }

    /**
     * Whole hours from now to the target; a null target gives 0.
     */
    public static int hoursUntil(Date targetDate) {
        if (targetDate == null) return 0;
        long diff = targetDate.getTime() - new Date().getTime();
        // Truncates toward zero: 90 minutes ahead gives 1, and past targets give zero or negative
        // hours.
        return (int) TimeUnit.MILLISECONDS.toHours(diff);
    }

    /**
     * Null gives "".
     */
    public static CharSequence htmlToText(String html) {
        if (html == null) return "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // FROM_HTML_MODE_LEGACY on API 24+ matches the older single-argument fromHtml used
            // below it.
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        }
        //noinspection deprecation
        return Html.fromHtml(html);
    }

    /**
     * {"a","b"} gives "a, b". Null or empty gives "".
     */
    public static String join(String[] array) {
        if (array == null || array.length == 0) return "";
        return TextUtils.join(", ", array);
    }

    public static boolean isUserLoggedIn() {
        // Reads MySharedPreferences.isLoggedIn, unlike isLoggedIn above, which reads a different
        // flag.
        return MySharedPreferences.isLoggedIn();
    }

    /**
     * Shares the link after the title through the chooser.
     */
    public static void share(Context context, String title, String url) {
        shareText(context, title, title + "\n\n" + url);
    }

    public static void shareContent(Boolean shareType, Context context, String title, String url) {
        // Same as shareCourse: true shares the test-series text and false the course text.
        shareCourse(shareType, context, title, url);
    }

    /**
     * The selected exam becomes the user's target exam in analytics.
     */
    public static void onExamSelected(String exam) {
        // Empty or null exam names are not sent.
        if (TextUtils.isEmpty(exam)) return;
        com.dornerio.tbapp.analytics.ScreenTracker.setUserAttribute("targetExam", exam);
    }

    /**
     * A null activity (a detached fragment) does nothing.
     */
    public static void vibrate(Context context) {
        if (context == null) return;
        vibrateDevice(context);
    }
}
