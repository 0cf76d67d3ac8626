package chapterstore;

import android.content.Context;
import android.content.SharedPreferences;

import com.dornerio.tbapp.models.misc.Chapter;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * Practice chapters kept on the device, one JSON array per exam code.
 */
public class ChapterStore {
    private static final String PREFS_NAME = "practice_chapters";
    private static final String KEY_PREFIX = "chapters_";

    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    public ChapterStore(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns the chapters stored for the exam, or null when none are stored or the stored value
     * cannot be read.
     */
    public Chapter[] getChapters(String examName) {
        String json = preferences.getString(KEY_PREFIX + examName, null);
        if (json == null) {
            return null;
        }
        try {
            return gson.fromJson(json, Chapter[].class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}
