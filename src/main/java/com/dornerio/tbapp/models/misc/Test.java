/*
 * A test or quiz record that travels between screens as a Gson JSON string inside its Parcel, so
 * every non-transient field survives the trip, private ones and the raw info element included.
 * Availability strings are parsed as UTC timestamps by parseDate, and the start and end getters
 * fall back on them when no date was set directly. formatDate turns those dates into
 * day-month-year text. Target, target group and super group arrays are flattened into comma-joined
 * id or title strings through one shared append helper.
 */
package com.dornerio.tbapp.models.misc;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * A test or quiz as listed in test series, bundles and the daily quizzes, with the product it
 * was opened from.
 */
public class Test extends ProductInside implements Parcelable {

    /**
     * ProductBundle compares this exactly against a test's type when it counts tests, while isQuiz
     * compares TYPE_QUIZ ignoring case.
     */
    public static final String TYPE_TEST = "test";
    public static final String TYPE_QUIZ = "quiz";

    /**
     * This is the key ProductBundle.getAllTests counts tests by, and it is a separate field from
     * the inherited _id.
     */
    public String id;
    public String title;
    public String category;
    public TestCategory categoryObject;
    public String availFrom;
    public String availTill;
    public String servesOn;
    public boolean isFree;
    public boolean liveIs;
    public boolean isAttempted;
    public boolean resumable;
    public TestSpecificExam[] specificExams;
    public TestPattern pattern;
    public String selectedExam;
    public String selectedExamName;
    public Target[] target;
    public SuperGroup[] targetSuperGroup;
    public TargetGroup[] targetGroup;
    public String targetName;
    public String parentProductId;
    public String parentProductName;
    public String parentProductType;
    public String courseId;
    public String courseName;
    public boolean isScholarship;
    public boolean isSectionalTest;
    public List<String> testSeriesIds;
    public String goalId;
    public String goalTitle;
    public boolean isSuper;
    private String parentProductCategory;
    private Date startDate;
    private Date endDate;
    /**
     * Held apart from the pattern's totals; nothing here derives one from the other.
     */
    private int totalMarks;
    private int totalQuestions;
    private MyTests.TestDetails attemptedTestDetails;

    public boolean isLiveTest() {
        return liveIs;
    }

    public boolean isQuiz() {
        // Reads the type inherited from ProductInside, so "QUIZ" also counts and a null type gives
        // false.
        return TYPE_QUIZ.equalsIgnoreCase(type);
    }

    public String getParentProductCategory() {
        return parentProductCategory;
    }

    public void setParentProductCategory(String parentProductCategory) {
        this.parentProductCategory = parentProductCategory;
    }

    public Date getStartDate() {
        // A date set through setStartDate wins; otherwise availFrom is parsed again on each call,
        // giving null when it is missing or matches no pattern.
        return startDate != null ? startDate : getAvailFromDateObject();
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        // Same fallback as the start date, here from availTill.
        return endDate != null ? endDate : getAvailTillDateObject();
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public int getTotalMarks() {
        return totalMarks;
    }

    public void setTotalMarks(int totalMarks) {
        this.totalMarks = totalMarks;
    }

    public int getTotalQuestions() {
        return totalQuestions;
    }

    public void setTotalQuestions(int totalQuestions) {
        this.totalQuestions = totalQuestions;
    }

    /** Duration in milliseconds, from the pattern's time in minutes. */
    public long getTestDuration() {
        // Multiplying by 60L makes the product a long before it grows, so 90 minutes gives 90 × 60
        // × 1000 = 5,400,000 ms without int overflow; no pattern gives 0.
        return pattern == null ? 0 : pattern.getTime() * 60L * 1000L;
    }

    public MyTests.TestDetails getAttemptedTestDetails() {
        return attemptedTestDetails;
    }

    public void setAttemptedTestDetails(MyTests.TestDetails attemptedTestDetails) {
        this.attemptedTestDetails = attemptedTestDetails;
    }

    public Date getAvailFromDateObject() {
        return parseDate(availFrom);
    }

    public Date getAvailTillDateObject() {
        return parseDate(availTill);
    }

    public String getAvailFromDate() {
        // Missing or unparseable availability gives an empty string, not null, because formatDate
        // maps a null date to "".
        return formatDate(getAvailFromDateObject());
    }

    public String getAvailTillDate() {
        return formatDate(getAvailTillDateObject());
    }

    public String getTargetIDsString() {
        // A null array gives null while an empty one gives an empty string; ids "a", null, "b"
        // come out as "a,b".
        if (target == null) return null;
        StringBuilder sb = new StringBuilder();
        for (Target t : target) append(sb, t.getId());
        return sb.toString();
    }

    public String getTargetTitlesString() {
        if (target == null) return null;
        StringBuilder sb = new StringBuilder();
        for (Target t : target) append(sb, t.getTitle());
        return sb.toString();
    }

    public String getTargetGroupIDssString() {
        if (targetGroup == null) return null;
        StringBuilder sb = new StringBuilder();
        for (TargetGroup t : targetGroup) append(sb, t.getId());
        return sb.toString();
    }

    public String getTargetGroupTitlessString() {
        if (targetGroup == null) return null;
        StringBuilder sb = new StringBuilder();
        for (TargetGroup t : targetGroup) append(sb, t.getTitle());
        return sb.toString();
    }

    public String getSuperGroupIDsString() {
        if (targetSuperGroup == null) return null;
        StringBuilder sb = new StringBuilder();
        for (SuperGroup t : targetSuperGroup) append(sb, t.getId());
        return sb.toString();
    }

    public String getSuperGroupTitlesString() {
        if (targetSuperGroup == null) return null;
        StringBuilder sb = new StringBuilder();
        for (SuperGroup t : targetSuperGroup) append(sb, t.getTitle());
        return sb.toString();
    }

    private static void append(StringBuilder sb, String value) {
        if (value == null) return;
        // The comma goes in only once something has been written, so skipped nulls leave no
        // leading or doubled commas.
        if (sb.length() > 0) sb.append(",");
        sb.append(value);
    }

    /**
     * Package-private so StudentPass.expired can share it; it returns null for null, empty or
     * unmatched input.
     */
    static Date parseDate(String value) {
        if (value == null || value.isEmpty()) return null;
        // Tried in order: milliseconds with a literal Z, whole seconds with a literal Z, then a
        // numeric offset such as +05:30 through XXX. Each parse reads from the start of the
        // string, so text that fails on one pattern's literal falls through to the next.
        String[] patterns = {"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd'T'HH:mm:ssXXX"};
        for (String p : patterns) {
            // A fresh formatter per attempt, since SimpleDateFormat keeps parse state and is not
            // safe to share across threads; Locale.US keeps parsing independent of the device
            // language.
            SimpleDateFormat format = new SimpleDateFormat(p, Locale.US);
            // The literal 'Z' patterns carry no zone of their own, so UTC must be set for them to
            // read as UTC; under XXX the offset in the text decides.
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                return format.parse(value);
            } catch (ParseException ignored) {
                // the next pattern is tried
            }
        }
        return null;
    }

    private static String formatDate(Date date) {
        // Locale.US gives English month abbreviations whatever the device language.
        return date == null ? "" : new SimpleDateFormat("dd MMM yyyy", Locale.US).format(date);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so this returns 0.
        return 0;
    }

    /** The test's details as the server sends them under "info"; null on a test kept without them. */
    public com.google.gson.JsonElement info;

    /** The test goes to the next screen as its JSON, so every field and nested object goes along. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Gson skips transient fields by default, so rvPosition is not carried and reads back as 0
        // on the receiving side.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<Test> CREATOR = new Creator<Test>() {
        @Override
        public Test createFromParcel(Parcel in) {
            // Reads back the single JSON string that writeToParcel wrote; the two methods must
            // stay symmetric.
            return new Gson().fromJson(in.readString(), Test.class);
        }

        @Override
        public Test[] newArray(int size) {
            // Only allocates the array; its elements stay null.
            return new Test[size];
        }
    };

    /** The row this quiz was clicked in, set by the quiz list when a quiz is opened. */
    public transient int rvPosition;
}
