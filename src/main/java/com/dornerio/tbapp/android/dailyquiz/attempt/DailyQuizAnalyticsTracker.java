/*
 * Turns quiz lifecycle calls into analytics events, sent through Analytics with the stored
 * Context. trackQuizStarted sends a start event and then calls trackQuizAttempt.
 * trackQuizSubmitted and trackQuizFinished first store the response map, then send completion and
 * click events, then call trackSubmit, which reads that map through countResponses. trackPause and
 * trackScreenView each send a single event. Outside the galveVan screen, trackQuizStarted replaces
 * quizMode for live tests and exam screens, so every event and screen view sent after it carries
 * the new value. The live-test paths also copy freeTest into the passed Test's isFree field.
 */
package com.dornerio.tbapp.android.dailyquiz.attempt;

import android.content.Context;

import analytics.payment.CustomerProfile;
import analytics.payment.MediaAsset;
import analytics.QuizClickAttributes;
import analytics.QuizSubmitAttributes;
import analytics.payment.SelectQuizStartedAttributes;
import analytics.SelectQuizSubmittedAttributes;

import exams.ExamCodeMap;

import com.dornerio.tbapp.analytics.Analytics;
import com.dornerio.tbapp.analytics.analytics_events.ClickActionEvent;
import com.dornerio.tbapp.analytics.analytics_events.QuizClickEvent;
import com.dornerio.tbapp.analytics.analytics_events.QuizCompletedEvent;
import com.dornerio.tbapp.analytics.analytics_events.QuizStartedEvent;
import com.dornerio.tbapp.analytics.analytics_events.QuizSubmitEvent;
import com.dornerio.tbapp.analytics.analytics_events.ScreenEvent;
import com.dornerio.tbapp.analytics.analytics_events.SelectQuizStartedEvent;
import com.dornerio.tbapp.analytics.analytics_events.SelectQuizSubmittedEvent;
import com.dornerio.tbapp.analytics.analytics_events.GalveVanQuizClickEvent;
import com.dornerio.tbapp.analytics.analytics_events.GalveVanQuizSubmitEvent;
import com.dornerio.tbapp.models.misc.Test;
import com.dornerio.tbapp.models.misc.TestResponse;
import com.dornerio.tbapp.prefs.MySharedPreferences;

import java.util.Map;

/**
 * Builds quiz analytics events. Each event picks one of three shapes: screen "galveVan", then
 * paidMode, then everything else. screen must be non-null because every path calls screen.equals
 * on it.
 */
class DailyQuizAnalyticsTracker {

    private String categoryId;
    private boolean examScreen;
    private String sectionId;
    private String sectionName;
    private String fallbackCategoryId;
    /**
     * Read by trackScreenView and by the started and completed events. trackQuizStarted can
     * overwrite it, so its value depends on whether a start was already tracked.
     */
    private String quizMode;
    boolean demo;
    boolean freeTest;
    boolean paidMode;
    boolean masterclassMode;
    /**
     * Compared against "galveVan" and "EXAM_SCREEN_QUIZ" to choose event shapes and screen labels.
     */
    String screen;
    /**
     * Null until trackQuizSubmitted or trackQuizFinished stores the caller's map. After that it is
     * only read, through countResponses.
     */
    Map<String, TestResponse> responses;
    private Context context;
    /**
     * Replaces the "{examName}" placeholder. String.replace throws NullPointerException on a null
     * replacement, so this must be non-null whenever an exam-screen label is built.
     */
    String examName;
    private String requestId;

    /**
     * Every argument is stored as given, with no checks. The fallback ids and flags are read again
     * on each tracking call, not copied into events here.
     */
    DailyQuizAnalyticsTracker(Context context, String categoryId, String fallbackCategoryId, String sectionName, String quizMode,
                              boolean freeTest, boolean demo, boolean paidMode, boolean masterclassMode,
                              String screen, String sectionId, String examName, boolean examScreen, String requestId) {
        this.context = context;
        this.categoryId = categoryId;
        this.sectionName = sectionName;
        this.sectionId = sectionId;
        this.quizMode = quizMode;
        this.freeTest = freeTest;
        this.demo = demo;
        this.paidMode = paidMode;
        this.fallbackCategoryId = fallbackCategoryId;
        this.masterclassMode = masterclassMode;
        this.screen = screen;
        this.examName = examName;
        this.examScreen = examScreen;
        this.requestId = requestId;
    }

    /**
     * Gives the size of the stored map, or 0 before any submit or finish has stored one. For
     * example, 12 answered questions give 12.
     */
    private Integer countResponses() {
        if (responses != null) {
            return responses.size();
        }
        return 0;
    }

    /**
     * In the galveVan shape the quiz data rides in CustomerProfile slots: city and zipCode hold
     * the title, street the sectionId field, country the sectionName argument, lastName the test
     * type, firstName the id, email the first target title, and phone the screen label. Other
     * shapes use the sectionName field, not the argument.
     */
    private void trackQuizAttempt(Test test, String sectionName) {
        if (screen.equals("galveVan")) {
            CustomerProfile customerProfile = new CustomerProfile();
            customerProfile.setCity(test.title);
            customerProfile.setStreet(this.sectionId);
            customerProfile.setCountry(sectionName);
            // Demo wins over live. A test that is neither gets "Free" in this shape but "Paid" in
            // the other two shapes.
            if (demo) {
                customerProfile.setLastName("Demo");
            } else {
                if (test.isLiveTest()) {
                    customerProfile.setLastName("Live");
                } else {
                    customerProfile.setLastName("Free");
                }
            }
            customerProfile.setFirstName(test.id);
            // Only the first target's title is used. A null or empty target array leaves the email
            // slot unset.
            if (test.target != null && test.target.length > 0) {
                customerProfile.setEmail(test.target[0].getTitle());
            }
            if (examScreen) {
                // This shape picks the exam label from the examScreen flag, while the other shapes
                // compare screen with "EXAM_SCREEN_QUIZ". For example, examName "X" gives
                // "Specific Exam Screen ~ X".
                customerProfile.setPhone("Specific Exam Screen ~ {examName}".replace("{examName}", examName));
            } else {
                customerProfile.setPhone("Specific Study Lesson Internal- " + MySharedPreferences.getGalveVanGroupName());
            }
            customerProfile.setZipCode(test.title);
            Analytics.trackEvent(new GalveVanQuizClickEvent(customerProfile), context);
        } else if (paidMode) {

            SelectQuizStartedAttributes selectquizstarteed = new SelectQuizStartedAttributes();
            selectquizstarteed.setTestName(test.title);
            selectquizstarteed.setSectionName(this.sectionName);
            if (demo) {
                selectquizstarteed.setTestType("Demo");
            } else if (test.isLiveTest()) {
                selectquizstarteed.setTestType("Live");
            } else {
                selectquizstarteed.setTestType("Paid");
            }
            selectquizstarteed.setTestId(test.id);
            // A non-empty categoryId wins. An empty one falls back to fallbackCategoryId, and if
            // that is null no category is set. For example, "" with fallback "c9" gives "c9".
            if (categoryId != null && categoryId.length() > 0) {
                selectquizstarteed.setCategoryId(categoryId);
            } else if (fallbackCategoryId != null) {
                selectquizstarteed.setCategoryId(fallbackCategoryId);
            }
            if (test.target != null && test.target.length > 0) {
                selectquizstarteed.setTargetName(test.target[0].getTitle());
            }
            if (screen.equals("EXAM_SCREEN_QUIZ")) {
                selectquizstarteed.setScreen("Specific Exam Screen ~ {examName}".replace("{examName}", examName));
            } else {
                selectquizstarteed.setScreen("Quiz :" + test.title);
            }
            selectquizstarteed.setAction("click_tag_quiz_attempt");
            Analytics.trackEvent(new SelectQuizStartedEvent(selectquizstarteed), this.context);
        } else {
            // No event is sent when both ids are null. A categoryId of "" still passes this check,
            // so the event can go out with the fallback id or with no category at all.
            if (categoryId != null || fallbackCategoryId != null) {
                QuizClickAttributes mctrboxAttributes = new QuizClickAttributes();
                mctrboxAttributes.setTestName(test.title);
                mctrboxAttributes.setSectionName(this.sectionName);
                if (demo) {
                    mctrboxAttributes.setTestType("Demo");
                } else {
                    if (test.isLiveTest()) {
                        mctrboxAttributes.setTestType("Live");
                    } else {
                        mctrboxAttributes.setTestType("Paid");
                    }
                }
                mctrboxAttributes.setTestId(test.id);
                if (categoryId != null && categoryId.length() > 0) {
                    mctrboxAttributes.setCategoryId(categoryId);
                } else if (fallbackCategoryId != null) {
                    mctrboxAttributes.setCategoryId(fallbackCategoryId);
                }
                if (test.target != null && test.target.length > 0) {
                    mctrboxAttributes.setTargetName(test.target[0].getTitle());
                }
                if (screen.equals("EXAM_SCREEN_QUIZ")) {
                    mctrboxAttributes.setScreen("Specific Exam Screen ~ {examName}".replace("{examName}", examName));
                }else{
                    mctrboxAttributes.setScreen("Quiz :" + test.title);
                }
                mctrboxAttributes.setAction("click_tag_quiz_attempt");
                Analytics.trackEvent(new QuizClickEvent(mctrboxAttributes), context);
            }
        }
    }

    /**
     * Same three shapes as trackQuizAttempt. The galveVan shape fills MediaAsset slots: path and
     * thumbnail hold the title, checksum the sectionName argument, caption the type, title the id,
     * rating the response count, sizeBytes the score, source the target, and author the screen
     * label.
     */
    private void trackSubmit(Test test, String sectionName, int score) {
        // Call this only after responses has been set if the counts should be real. Otherwise
        // countResponses reports 0.
        if (screen.equals("galveVan")) {

            MediaAsset assest = new MediaAsset();
            assest.setPath(test.title);
            assest.setChecksum(sectionName);
            if (demo) {
                assest.setCaption("Demo");
            } else {
                if (test.isLiveTest()) {
                    assest.setCaption("Live");
                } else {
                    assest.setCaption("Free");
                }
            }
            assest.setTitle(test.id);
            // The rating slot carries the response count, and sizeBytes below carries the score.
            assest.setRating(countResponses());
            assest.setSizeBytes(score);

            if (test.target != null && test.target.length > 0) {
                assest.setSource(test.target[0].getTitle());
            }
            if (examScreen) {
                assest.setAuthor("Specific Exam Screen ~ {examName}".replace("{examName}", examName));
            } else {
                assest.setAuthor("Specific Study Lesson Internal- " + MySharedPreferences.getGalveVanGroupName());
            }
            assest.setThumbnail(test.title);
            Analytics.trackEvent(new GalveVanQuizSubmitEvent(assest), context);
        } else if (paidMode) {

            SelectQuizSubmittedAttributes _event = new SelectQuizSubmittedAttributes();
            _event.setTestName(test.title);
            _event.setSectionName(this.sectionName);
            if (demo) {
                _event.setTestType("Demo");
            } else {
                if (test.isLiveTest()) {
                    _event.setTestType("Live");
                } else {
                    _event.setTestType("Paid");
                }
            }
            _event.setTestId(test.id);
            if (categoryId != null && categoryId.length() > 0) {
                _event.setCategoryId(categoryId);
            } else if (fallbackCategoryId != null) {
                _event.setCategoryId(fallbackCategoryId);
            }
            if (test.target != null && test.target.length > 0) {
                _event.setTargetName(test.target[0].getTitle());
            }
            // Unlike trackQuizAttempt, the paid submit always uses the "Quiz :" label, even on the
            // exam screen.
            _event.setScreen("Quiz :" + test.title);
            _event.setAction("Submit");
            Analytics.trackEvent(new SelectQuizSubmittedEvent(_event), context);
        } else {
            // Same guard as in trackQuizAttempt: no event when both category ids are null.
            if (categoryId != null || fallbackCategoryId != null) {
                QuizSubmitAttributes mctrboxAttributes = new QuizSubmitAttributes();
                mctrboxAttributes.setTestName(test.title);
                mctrboxAttributes.setSectionName(this.sectionName);
                if (demo) {
                    mctrboxAttributes.setTestType("Demo");
                } else {
                    if (test.isLiveTest()) {
                        mctrboxAttributes.setTestType("Live");
                    } else {
                        mctrboxAttributes.setTestType("Paid");
                    }
                }
                mctrboxAttributes.setTestId(test.id);
                if (categoryId != null && categoryId.length() > 0) {
                    mctrboxAttributes.setCategoryId(categoryId);
                } else if (fallbackCategoryId != null) {
                    mctrboxAttributes.setCategoryId(fallbackCategoryId);
                }
                if (test.target != null && test.target.length > 0) {
                    mctrboxAttributes.setTargetName(test.target[0].getTitle());
                }
                mctrboxAttributes.setScreen("Quiz :" + test.title);
                mctrboxAttributes.setAction("Submit");
                // Only this shape and the galveVan shape send the response count and score. The
                // paid shape sends neither.
                mctrboxAttributes.setResponseCount(countResponses());
                mctrboxAttributes.setScore(score);

                Analytics.trackEvent(new QuizSubmitEvent(mctrboxAttributes), context);
            }
        }
    }

    public void reset() {
    }

    /**
     * "All Test Series" must match exactly, "QUIZ" maps to "All Quizzes", and anything else,
     * including null, maps to "Live Tests". Because trackQuizStarted may have changed quizMode,
     * calling this afterwards can report "Live Tests" for a quiz that started in another mode.
     */
    public void trackScreenView() {
        if (quizMode != null && quizMode.equals("All Test Series")) {
            Analytics.trackScreen(new ScreenEvent("All Test Series"), context);
        } else if ("QUIZ".equals(quizMode)) {
            Analytics.trackScreen(new ScreenEvent("All Quizzes"), context);
        } else {
            Analytics.trackScreen(new ScreenEvent("Live Tests"), context);
        }
    }

    public void trackPause(Test test) {
        // Sends one click event with the test title as its label and an empty trailing value.
        ClickActionEvent action = new ClickActionEvent("Quiz Interface", test.title, "Quiz Paused", "");
        Analytics.trackEvent(action, context);
    }

    /**
     * Outside galveVan, live tests always get one completion event in the branch below. Non-live
     * tests get one from a code table when categoryId maps to a code, else from the fallback event.
     */
    public void trackQuizSubmitted(Test test, String sectionName, Map<String, TestResponse> responses, int score) {
        // Stored before any event is built, so the trackSubmit call at the end sees this map.
        this.responses = responses;
        if (!screen.equals("galveVan")) {
            if (test.isLiveTest()) {
                // Writes into the caller's Test object, so the change outlives this call.
                test.isFree = freeTest;
                // For live tests the code comes only from the primary table and may be null. The
                // masterclass tag is added only here and in the unmapped branch below.
                Analytics.trackEvent(new QuizCompletedEvent(test, ExamCodeMap.examCodes.get(categoryId), quizMode, sectionName, test.servesOn, true, ((masterclassMode) ? "masterclass_quiz_submitted" : null)), context);
            } else {
                if (ExamCodeMap.examCodes.get(categoryId) != null) {
                    Analytics.trackEvent(new QuizCompletedEvent(test, ExamCodeMap.examCodes.get(categoryId), quizMode, sectionName, test.servesOn, true, null), context);
                } else if (ExamCodeMap.fallbackExamCodes.get(categoryId) != null) {
                    Analytics.trackEvent(new QuizCompletedEvent(test, ExamCodeMap.fallbackExamCodes.get(categoryId), quizMode, sectionName, test.servesOn, true, null), context);
                }
            }
            // By the time this value is used below, the primary lookup has returned null. So it is
            // "" when categoryId is null and null otherwise.
            String fallbackCategoryCode = categoryId == null ? "" : ExamCodeMap.examCodes.get(categoryId);

            // Sent outside galveVan only when no completion event was sent above.
            if (!test.isLiveTest() && ExamCodeMap.examCodes.get(categoryId) == null && ExamCodeMap.fallbackExamCodes.get(categoryId) == null) {
                Analytics.trackEvent(new QuizCompletedEvent(test, fallbackCategoryCode, quizMode, sectionName, test.servesOn, true, ((masterclassMode) ? "masterclass_quiz_submitted" : null)), context);
            }

            // Sent only off the galveVan screen. On galveVan this method sends nothing but what
            // trackSubmit sends.
            Analytics.trackEvent(new ClickActionEvent("Quiz Interface", test.title, "Quiz Submitted", ""), context);
        }
        // Runs for every screen, so each submit also produces one of the three submit shapes.
        trackSubmit(test, sectionName, score);
    }

    /**
     * On live tests quizMode becomes the identifier from Analytics, and on the exam screen it
     * becomes the exam label. Either change stays in the field for every later call.
     */
    public void trackQuizStarted(Test test, String sectionName) {
        if (!screen.equals("galveVan")) {
            if (test.isLiveTest()) {
                test.isFree = freeTest;
                quizMode = Analytics.getFirebaseIdentifier();
                if (quizMode == "Live Tests") {
                    quizMode = "Live Tests";
                } else if (quizMode == "All Test Series") {
                    quizMode = "All Test Series";
                }

                // The exam label replaces whatever quizMode was set just above, so it wins on the
                // exam screen.
                if (this.screen.equals("EXAM_SCREEN_QUIZ")) {
                    quizMode = "Specific Exam Screen ~ {examName}".replace("{examName}", examName);
                }
                
                Analytics.trackEvent(new QuizStartedEvent(test, test.servesOn, quizMode,sectionName, masterclassMode ? "masterclass_quiz_started" : null, requestId), context);
            } else {
                if (screen.equals("EXAM_SCREEN_QUIZ")) {
                    quizMode = "Specific Exam Screen ~ {examName}".replace("{examName}", examName);
                }
                // Categories found in either code table get no masterclass tag. Only unmapped
                // categories carry the tag when masterclassMode is set.
                if (ExamCodeMap.examCodes.get(categoryId) != null) {
                    Analytics.trackEvent(new QuizStartedEvent(test, test.servesOn, quizMode, sectionName, null, requestId), context);
                } else if (ExamCodeMap.fallbackExamCodes.get(categoryId) != null) {
                    Analytics.trackEvent(new QuizStartedEvent(test, test.servesOn, quizMode, sectionName, null, requestId), context);
                } else {
                    Analytics.trackEvent(new QuizStartedEvent(test, test.servesOn, quizMode, sectionName, masterclassMode ? "masterclass_quiz_started" : null, requestId), context);
                }
            }
        }
        // The attempt event follows for every screen, including galveVan, where it is the only
        // event sent.
        trackQuizAttempt(test, sectionName);
    }

    /**
     * Same shape as trackQuizSubmitted, but passes false where that method passes true, except in
     * the unmapped-category branch. The trailing click event and trackSubmit also run for
     * galveVan.
     */
    public void trackQuizFinished(Test test, String category, Map<String, TestResponse> responses, int score) {
        this.responses = responses;
        if (!screen.equals("galveVan")) {
            if (test.isLiveTest()) {
                test.isFree = freeTest;
                // For live tests the code is "" when categoryId is null, otherwise the
                // primary-table value, which may be null.
                String fallbackCategoryCode = categoryId == null ? "" : ExamCodeMap.examCodes.get(categoryId);
                Analytics.trackEvent(new QuizCompletedEvent(test, fallbackCategoryCode, quizMode, category, test.servesOn, false, ((masterclassMode) ? "masterclass_quiz_submitted" : null)), context);
            } else {
                if (ExamCodeMap.examCodes.get(categoryId) != null) {
                    Analytics.trackEvent(new QuizCompletedEvent(test, ExamCodeMap.examCodes.get(categoryId), quizMode, category, test.servesOn, false, null), context);
                } else if (ExamCodeMap.fallbackExamCodes.get(categoryId) != null) {
                    Analytics.trackEvent(new QuizCompletedEvent(test, ExamCodeMap.fallbackExamCodes.get(categoryId), quizMode, category, test.servesOn, false, null), context);
                } else {
                    // This branch runs only after the fallback lookup has returned null, so the
                    // code is "" for a null categoryId and null otherwise.
                    String fallbackCategoryCode = categoryId == null ? "" : ExamCodeMap.fallbackExamCodes.get(categoryId);
                    Analytics.trackEvent(new QuizCompletedEvent(test, fallbackCategoryCode, quizMode, category, test.servesOn, true, ((masterclassMode) ? "masterclass_quiz_submitted" : null)), context);
                }
            }
        }
        trackSubmit(test, category, score);
        // Here the click event is sent after trackSubmit, the reverse of trackQuizSubmitted, and
        // on every screen.
        Analytics.trackEvent(new ClickActionEvent("Quiz Interface", test.title, "Quiz Submitted", ""), context);
    }
}
