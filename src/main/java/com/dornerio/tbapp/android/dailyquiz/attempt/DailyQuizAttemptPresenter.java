/*
 * Runs one timed quiz attempt. Three repository fetches fill testToTake, responses and testState
 * in any order, and each success callback calls startQuizTimer. That method goes on only once all
 * three are present and the presenter is active, which is between start2 and stop. It then shows
 * the question list and starts a countdown whose finish tracks the submission and persists the
 * current answer. Time spent on each question is kept as visits: selectQuestion ends the visit on
 * the old question and opens one on the new one, and endVisit adds the visit's time to that
 * question's response. A TestSubmitted event on the EventBus whose address matches contextHash
 * ends the attempt.
 */
package com.dornerio.tbapp.android.dailyquiz.attempt;

import android.content.Context;
import android.util.Log;

import app.install.DataCallback;

import com.dornerio.tbapp.base_question.QuestionCountDownTimer;
import com.dornerio.tbapp.general.Common;
import com.dornerio.tbapp.models.misc.Test;
import com.dornerio.tbapp.models.misc.TestQuestion;
import com.dornerio.tbapp.models.misc.TestResponse;
import com.dornerio.tbapp.models.misc.TestState;
import com.dornerio.tbapp.models.misc.TestToTake;
import com.dornerio.tbapp.models.tests.TestSubmitted;
import com.dornerio.tbapp.prefs.MySharedPreferences;
import com.dornerio.tbapp.resource_module.R;

import tracking.EventBuilder;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

class DailyQuizAttemptPresenter implements DailyQuizQuestionView {
    private DailyQuizAttemptView view;
    private DailyQuizAttemptModel repository;
    private Context context;

    public TestToTake testToTake;
    public TestState testState;
    /**
     * Question id to response; null until responsesCallback delivers it, and recordVisit adds an
     * entry for a question that has none yet.
     */
    public Map<String, TestResponse> responses;
    private TestQuestion[] questions;
    private DailyQuizAnalyticsTracker resultHandler;

    private TestResponse.Visit currentVisit;
    /**
     * -1 means no question has been selected, and persistResponse and showSubmitDialog do nothing
     * to responses while it holds.
     */
    private int currentIndex = -1;
    /**
     * Sent with every save and compared with TestSubmitted.getActivityAddress, so only the
     * submission event for this screen's Context closes it.
     */
    private int contextHash;
    private String language;

    private DataCallback<TestToTake> testCallback;
    private DataCallback<HashMap<String, TestResponse>> responsesCallback;
    private DataCallback<TestState> stateCallback;


    /**
     * Lets the quiz-started tracking in startLoading run only on the first successful fetchTest;
     * that success clears it.
     */
    boolean firstLoad = true;
    /**
     * Set by start2 and cleared by stop; callbacks that arrive while it is false still store their
     * data but do not touch the UI.
     */
    boolean active = false;
    boolean liveTest = false;
    String testId = "";
    /**
     * timer related
     */
    int remainingSeconds;
    public QuestionCountDownTimer timer;
    public String questionLanguage;


    DailyQuizAttemptPresenter(Context context, DailyQuizAttemptView view, DailyQuizAttemptModel repository, DailyQuizAnalyticsTracker resultHandler, boolean liveTest, String lang) {
        this.context = context;
        this.view = view;
        this.repository = repository;
        // -100 is a sentinel for "not yet seeded"; startQuizTimer replaces it with
        // testState.remainingTimeInSec the first time it gets past its checks.
        this.remainingSeconds = -100;
        this.resultHandler = resultHandler;
        this.liveTest = liveTest;
        repository.init();
        // A live test starts without the loading indicator; startLoading turns it on anyway on the
        // first load.
        view.setLoading(!liveTest);
        language = lang;
        view.setPresenter(this);
        contextHash = context.hashCode();
    }


    /**
     * A null visit is ignored. For a question with no response, a fresh unanswered response is
     * built around the visit. The visit is appended, and the language code refreshed, only when
     * the response has a non-null visits list.
     */
    private void recordVisit(TestResponse.Visit visit, String questionId) {



        if (visit != null) {
            TestResponse response = responses.get(questionId);
            if (response == null) {
                response = new TestResponse(false, "", 0, visit, null);
                responses.put(questionId, response);
            }

            if (response.visits != null) {

                response.lang=getLanguageCode(language);

                response.visits.add(visit);
            }

        }

    }

    private void cancelTimer() {
        if (timer != null)
            timer.cancel();
    }

    /**
     * Closes the visit, notes which question came next (empty when none), and adds its time to the
     * response of the question at questionPosition; with no response there, the time is not kept.
     */
    private void endVisit(TestResponse.Visit visit, int questionPosition, String nextQuestionId) {
        visit.nextqid = nextQuestionId;

        visit.end();

        //add visit times
        TestQuestion question = questions[questionPosition];
        TestResponse response = responses.get(question._id);
        if (response != null)
            response.time += visit.time;
    }

    /**
     * Callbacks are rebuilt on each call, and the three fetches may complete in any order, since
     * startQuizTimer waits for all of them.
     */
    private void startLoading() {
        initCallbacks();
        repository.fetchTestToTake(testCallback);
        repository.fetchTestResponses(responsesCallback);
        repository.fetchTestState(stateCallback);
        if (firstLoad) {
            view.setLoading(true);
            repository.fetchTest(new DataCallback<Test>() {
                @Override
                public void onSuccess(Test data) {
                    if (firstLoad && !repository.isLive()) {
                        resultHandler.trackQuizStarted(data, repository.getCategory());
                    }
                    testId = data.id;
                    firstLoad = false;
                }

                @Override
                public void onFailure(int errorCode, String message) {

                }
            });
        }
    }

    /**
     * Duration minus what the countdown has left: with duration 600 and remainingSeconds 450 this
     * gives 150; 0 before testToTake arrives.
     */
    private int getElapsedSeconds() {
        return testToTake != null ? testToTake.duration - remainingSeconds : 0;
    }

    private void startQuizTimer() {
        if (!active) return;
        if (!isDataReady()) return;


        // A quiz already attempted is not resumed: the result dialog opens and the screen closes
        // before any timer starts.
        if (testState.isAttempted()) {
            view.showDialog(repository.getTestId(), repository.getCourseId(), true);
            view.close();
            return;
        }

        view.showAnswers(testToTake.languages);

        // Seeded once. After stop pauses the timer and start2 runs again, the count goes on from
        // the decremented remainingSeconds and not from testState.
        if (remainingSeconds == -100) {
            view.showProgress(testState.remainingTimeInSec, testToTake.duration, testToTake.title);
            remainingSeconds = testState.remainingTimeInSec;
        }

        updateQuestion();

        // The old timer is cancelled first, so two timers never tick at once and decrement
        // remainingSeconds twice per second.
        cancelTimer();

        (timer = new QuestionCountDownTimer(remainingSeconds * 1000, 1000L) {


            @Override
            public void onFinish(String questionId) {

                // A countdown ending while the screen is stopped does nothing.
                if (!active) return;
                Log.e("finish", "finish");
                repository.fetchTest(new DataCallback<Test>() {
                    @Override
                    public void onSuccess(Test data) {
                        Log.e("finish", "success");

                        resultHandler.trackQuizSubmitted(data, language, responses, getElapsedSeconds());
                    }

                    @Override
                    public void onFailure(int errorCode, String message) {
                        Log.e("finish", "failure");
                    }
                });

                view.showStartScreen();
                persistResponse();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                view.showProgress((int) (millisUntilFinished / 1000), testToTake.duration, testToTake.title);
                // One tick takes one second off, so a new timer built later starts from the
                // seconds still left: 300 remaining gives 300000 ms.
                remainingSeconds -= 1;
                Log.e("DQAttempt", millisUntilFinished + " " + language + " timeRemaining" + remainingSeconds);
            }

        }).start();
        // The list is positioned at the state's question position minus one.
        int currPosition = testState.getQuestionPosition() - 1;
        view.showQuestionList(currPosition, new ArrayList<>(Arrays.asList(questions)), responses);
        view.showTest(testToTake);
    }

    private boolean isDataReady() {
        return testState != null && testToTake != null && responses != null;
    }

    /**
     * Code 0 with the hurry message exits the attempt; other code 0 errors show the server error,
     * code 1 the network error, and any other code only the message.
     */
    private void handleError(int errorCode, String message) {
        if (!active)
            return;

        view.showError(message);

        switch (errorCode) {
            case 0:
                if (message.contains(context.getString(R.string.looks_like_you_are_in_hurry)))
                    exitAttempt();
                else
                    view.showServerError();
                break;
            case 1:
                view.showNetworkError();
                break;
        }
    }

    /**
     * For a live test, the submit info is shown and the value 3 is written under the user's
     * livetests/testId node. Otherwise the stored submitted-quiz count goes up by one before the
     * result dialog opens.
     */
    private void exitAttempt() {
        if(liveTest){
            view.showSubmitInfo(repository.getTestId(), repository.getCourseId(), repository.getEndDate(), repository.getTitle());
            EventBuilder.getReference()
                    .child(MySharedPreferences.getUserId())
                    .child("livetests")
                    .child(testId)
                    .setValue(3);
        }else {
            MySharedPreferences.setQuizSubmittedCount(MySharedPreferences.getQuizSubmittedCount() + 1);
            view.showDialog(repository.getTestId(), repository.getCourseId(), false);
        }
        view.close();
    }

    /**
     * Ends the open visit with no next question and submits that question's response; if nothing
     * is loaded or selected, the screen just closes.
     */
    private void persistResponse() {
        if (isDataReady() && currentIndex != -1) {
            TestQuestion question = questions[currentIndex];
            endVisit(currentVisit, currentIndex, "");
            repository.submitAnswer(question._id, responses.get(question._id), contextHash);
        } else
            view.close();
    }

    public void initCallbacks() {
        testCallback = new DataCallback<TestToTake>() {
            @Override
            public void onSuccess(TestToTake data) {
                testToTake = data;

                // Only the first section is used, and questionLanguage comes from its first
                // question, so both must exist.
                questions = testToTake.sections[0].questions;

                questionLanguage = questions[0].languageShown;


                if (active) {
                    startQuizTimer();
                }
            }

            @Override
            public void onFailure(int errorCode, String message) {
                if (active)
                    handleError(errorCode, message);
            }
        };
        responsesCallback = new DataCallback<HashMap<String, TestResponse>>() {
            @Override
            public void onSuccess(HashMap<String, TestResponse> data) {
                responses = data;
                if (active)
                    startQuizTimer();
            }

            @Override
            public void onFailure(int errorCode, String message) {
                if (active)
                    handleError(errorCode, message);
            }
        };

        stateCallback = new DataCallback<TestState>() {
            @Override
            public void onSuccess(TestState data) {
                testState = data;
                if (active)
                    startQuizTimer();
            }

            @Override
            public void onFailure(int errorCode, String message) {
                if (active)
                    handleError(errorCode, message);
            }
        };
    }


    /**
     * Maps a language display name to its short code, e.g. "Tamil" to "ta"; any name not listed
     * becomes "en".
     */
    public String getLanguageCode(String lang) {
        switch (lang) {
            case "Hindi":
                return "hn";
            case "Bengali":
                return "bn";
            case "Marathi":
                return "mr";
            case "Tamil":
                return "ta";
            case "Urdu":
                return "ur";
            case "Gujarati":
                return "gu";
            case "Kannada":
                return "kn";
            case "Oria":
                return "or";
            case "Malayalam":
                return "ml";
            case "Punjabi":
                return "pa";
            case "Assamese":
                return "as";
            case "Maithili":
                return "mai";
            case "Sanskrit":
                return "sa";
            case "Sindhi":
                return "sd";
            case "Nepali":
                return "ne";
            case "Kashmiri":
                return "ks";
            case "Konkani":
                return "kok";
            case "Dogri":
                return "doi";
            case "Manipuri":
                return "mni";
            case "Bodo":
                return "brx";
            case "Santhali":
                return "sat";
            case "Telugu":
                return "te";
            default:
                return "en";
        }

    }


    /**
     * Tracks the finished quiz with the elapsed seconds, returns to the start screen and persists
     * the open visit's response.
     */
    @Override
    public void showQuestions() {
        repository.fetchTest(new DataCallback<Test>() {
            @Override
            public void onSuccess(Test data) {
                resultHandler.trackQuizFinished(data, repository.getCategory(), responses, getElapsedSeconds());

            }

            @Override
            public void onFailure(int errorCode, String message) {
                Log.e("DQAP ", "TestSubmitFailure");            }
        });
        view.showStartScreen();
        persistResponse();
    }

    /**
     * Saves progress without leaving the question. The running visit is closed and a new one
     * opened, so the pause is tracked and the response is saved with its time so far.
     */
    @Override
    public void showSubmitDialog() {
        if (isDataReady() && currentIndex != -1) {
            TestQuestion question = questions[currentIndex];
            endVisit(currentVisit, currentIndex, "");
            // The question stays on screen after the pause: its time counts on in a new visit.
            currentVisit = new TestResponse.Visit();
            currentVisit.start();
            recordVisit(currentVisit, question._id);
            repository.fetchTest(new DataCallback<Test>() {
                @Override
                public void onSuccess(Test data) {
                    resultHandler.trackPause(data);
                }

                @Override
                public void onFailure(int errorCode, String message) {

                }
            });
            repository.saveResponse(currentIndex, question._id, responses.get(question._id), contextHash);
        }
    }

    @Override
    public void showNextQuestion() {
        view.showPaused();
        showSubmitDialog();
    }

    /**
     * Live tests cannot be left through the exit dialog.
     */
    @Override
    public void showPreviousQuestion() {
        if (!liveTest) {
            view.showExitDialog();
        }
    }

    @Override
    public void updateQuestion() {
        if (!isDataReady())
            return;

        if (testToTake != null) {
            testToTake.containsBothLanguages();
        }


    }

    /**
     * active is set before loading so the fetch callbacks drive the UI; registering lets
     * onEventMainThread receive TestSubmitted.
     */
    @Override
    public void start2() {
        active = true;
        EventBus.getDefault().register(this);
        resultHandler.trackScreenView();
        startLoading();
        repository.saveSession();
    }

    /**
     * The given title becomes the language and the category, and everything is fetched again.
     */
    @Override
    public void showTitle(String title) {
        this.language = title;
        startLoading();
        repository.setCategory(title);
    }

    /**
     * Re-selecting the current question or position -1 does nothing. Moving from index 2 to 5 ends
     * the visit on question 2 with nextqid set to question 5's id and adds its time there, then
     * opens a new visit on question 5.
     */
    @Override
    public void selectQuestion(int position) {
        int prevIndex = currentIndex;
        if (position == currentIndex || position == -1)
            return;

        currentIndex = position;
        TestQuestion question = questions[position];
        if (prevIndex != -1) {
            endVisit(currentVisit, prevIndex, question._id);
            TestQuestion previousQuestion = questions[prevIndex];
        }

        currentVisit = new TestResponse.Visit();
        currentVisit.start();
        recordVisit(currentVisit, question._id);
    }

    @Override
    public void onAnswered(int position, String markedOption, String[] multiMarkedOptions) {

        // With no responses yet, the first question gets its response here so the lookup below
        // finds one.
        if (position == 0 && responses.size() == 0) {
            //The very first question
            recordVisit(currentVisit, questions[position]._id);
        }

        currentVisit.addAnsweredLog(markedOption, multiMarkedOptions);
        //add the response too to the array
        TestResponse response = responses.get(questions[position]._id);
        // Without a response the answer is reported as an error and not saved, though it was still
        // logged on the visit and marked in the view.
        if (response == null) {
            Common.reportError("No response found");
        } else {
            response.markedOption = markedOption;
            response.multiMarkedOptions = multiMarkedOptions;
            repository.saveQuestionResponse(position, questions[position]._id, response, contextHash);
        }
        view.markAnswered(position);

        int questionCount = testToTake.sections[0].questions.length;

        // On the last question, a single-option answer (multiMarkedOptions null) turns off the
        // next button.
        if ((position + 1 == questionCount) && (multiMarkedOptions == null)) {
            view.setNextEnabled(false);
        }

    }


    @Override
    public void onDestroy() {
        cancelTimer();
    }

    /**
     * EventBus calls this on the main thread for every posted TestSubmitted; events for other
     * screens are ignored.
     */
    public void onEventMainThread(TestSubmitted data) {
        if (data.getActivityAddress() == contextHash) {
            exitAttempt();
        }
    }

    @Override
    public void showLoading() {
        view.setNextEnabled(true);

    }

    @Override
    public void reportQuestion(int position) {
        TestQuestion question = questions[position];
        view.showReportDialog(question._id);
    }


    @Override
    public void retry() {
        view.setLoading(true);
        startLoading();
    }

    /**
     * The timer is paused, not cancelled; the next start2 cancels it and builds a new one from
     * remainingSeconds.
     */
    @Override
    public void stop() {
        this.active = false;
        resultHandler.reset();
        EventBus.getDefault().unregister(this);
        if (timer != null) {
            timer.pause();
        }
    }
}
