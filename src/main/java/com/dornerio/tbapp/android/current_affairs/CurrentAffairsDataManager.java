/*
 * Loads data for the current affairs screen: videos for a fixed course id, blog posts by page, and
 * quizzes; it also submits blog posts and keeps a bookmark copy. Quiz loading takes two
 * independent requests, fetchTests and fetchMyTests, whose callbacks store their results in tests
 * and myTests. Once both are non-null, in either order, notifyIfLoaded builds the list and passes
 * it to the listener, so setListener must run before either answer or error arrives. The context
 * is held weakly, so calls made after it is collected pass null to the APIs.
 */
package com.dornerio.tbapp.android.current_affairs;

import android.content.Context;
import android.text.TextUtils;

import app.startup.BlogBookmarkStore;
import app.install.DataCallback;

import com.dornerio.tbapp.general.Common;
import com.dornerio.tbapp.models.dailyQuiz.DailyQuizQuizItem;
import com.dornerio.tbapp.models.events.EventBlogQuestions;
import com.dornerio.tbapp.models.misc.BlogPost;
import com.dornerio.tbapp.models.misc.LoadingInterface;
import com.dornerio.tbapp.models.misc.MyTests;
import com.dornerio.tbapp.models.misc.Test;
import com.dornerio.tbapp.models.misc.TestCategory;
import com.dornerio.tbapp.models.misc.Tests;
import com.dornerio.tbapp.models.misc.Videos;
import com.dornerio.tbapp.prefs.MySharedPreferences;
import com.dornerio.tbapp.repo.repositories.OfflineBlogStore;
import com.dornerio.tbapp.repo.repositories.VideosRepo;
import com.dornerio.tbapp.volley.BlogApi;
import com.dornerio.tbapp.volley.VolleyTestsApi;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.SingleObserver;
import io.reactivex.schedulers.Schedulers;

public class CurrentAffairsDataManager {
    private WeakReference<Context> contextRef;
    private BlogApi requestHelper;
    private VolleyTestsApi networkRequester;
    private QuizListener listener;
    private MyTests myTests;
    private DataCallback<MyTests> myTestsCallback;
    private Tests tests;
    private DataCallback<Tests> testsCallback;
    private VideosRepo repository;
    public static String courseId = "5b7bc24e2db206640e0d0dc7";

    public CurrentAffairsDataManager(Context context) {
        this.contextRef = new WeakReference<>(context);
        requestHelper = new BlogApi();
        networkRequester = new VolleyTestsApi();
        repository = new VideosRepo();
        new BlogBookmarkStore(context);

        testsCallback = new DataCallback<Tests>() {
            @Override
            public void onError(int code, String message) {
                listener.onError(code, message);
            }

            @Override
            public void onSuccess(Tests tests) {
                CurrentAffairsDataManager.this.tests = tests;
                notifyIfLoaded();
            }
        };

        myTestsCallback = new DataCallback<MyTests>() {
            @Override
            public void onError(int code, String message) {
                listener.onError(code, message);
            }

            @Override
            public void onSuccess(MyTests myTests) {
                CurrentAffairsDataManager.this.myTests = myTests;
                notifyIfLoaded();
            }
        };
    }

    /**
     * Also runs again when either request succeeds a second time, rebuilding the list with the
     * other stored result.
     */
    private void notifyIfLoaded() {
        if (tests != null && myTests != null) {
            listener.onQuizzesLoaded(buildQuizItems(tests, myTests), myTests);
        }
    }

    /**
     * Only categories used by some quiz enter the map. If no quiz matches any category,
     * categoriesList is empty and no quiz is listed.
     */
    private ArrayList<DailyQuizQuizItem> buildQuizItems(Tests tests, MyTests myTests) {
        ArrayList<DailyQuizQuizItem> quizzes = new ArrayList<>();
        HashMap<String, TestCategory> categories = new HashMap<>();
        // The first pass keeps each category that some quiz points to, keyed by id, so a category
        // shared by many quizzes is stored once.
        for (Test quiz : tests.quizzes) {
            for (TestCategory category : tests.categories) {
                if (category._id.equals(quiz.category))
                    categories.put(category._id, category);
            }
        }
        // Numbers are given from 1 in the order of tests.quizzes, counting only listed quizzes;
        // for example, with quizzes A and C in category x and B in y, and y sorting first, only B
        // is listed, as item 1.
        int index = 1;
        List<TestCategory> categoriesList = new ArrayList<>(categories.values());
        Collections.sort(categoriesList);
        // Only quizzes of the first category in sort order are listed.
        String todayCategory = categoriesList.isEmpty() ? null : categoriesList.get(0)._id;
        for (Test quiz : tests.quizzes) {
            // Attempt and resume state is set on every quiz, listed or not, because this runs
            // before the filter.
            if (myTests.isAttempted(quiz.id)) {
                quiz.setAttemptedTestDetails(myTests.getDetailsForTest(quiz.id));
            } else if (myTests.isResumable(quiz.id)) {
                quiz.resumable = true;
            }
            Date quizDate = Common.parseDate(quiz.servesOn);
            // A quiz is left out when servesOn does not parse or parses to time 0; categories.get
            // cannot return null here because todayCategory came from that map.
            if (quizDate != null && quizDate.getTime() != 0 && quiz.category.equals(todayCategory))
                quizzes.add(new DailyQuizQuizItem(index++, quiz, categories.get(quiz.category).name));
        }
        // The final order comes from DailyQuizQuizItem's own ordering, not from the numbers given
        // above.
        Collections.sort(quizzes);
        return quizzes;
    }

    public void fetchQuizzes(int index) {
        // Asks BlogApi for page index over two fixed ids, 10 per page, with LoadingInterface.DUMMY
        // as the loading callback.
        requestHelper.fetchBlogPosts(contextRef.get(), new String[]{"8479", "8480"}, index, 10, LoadingInterface.DUMMY);
    }

    public void fetchVideos(DataCallback<Videos> callback){
        // Runs the fetch on an IO thread and calls callback on the main thread, with error code 1
        // in every error case.
        repository.getVideosByCategory(courseId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new SingleObserver<Videos>() {
              @Override
              public void onSubscribe(Disposable d) {}

              @Override
              public void onSuccess(Videos data) {
                  callback.onSuccess(data);
              }

              // Errors with no message reach the callback with an empty message.
              @Override
              public void onError(Throwable e) {
                  if(e!= null && !TextUtils.isEmpty(e.getMessage())) {
                      callback.onError(1, e.getMessage());
                  } else {
                      callback.onError(1, "");
                  }
              }
            });

    }

    public void fetchMyTests() {
        // The result or error reaches myTestsCallback, which stores it for notifyIfLoaded.
        networkRequester.fetchMyTests(contextRef.get(), "557af9de0ea5ce31f052918b", MySharedPreferences.getUserId(), myTestsCallback);
    }

    public void fetchTests() {
        // The result or error reaches testsCallback; its quizzes and categories feed
        // buildQuizItems.
        networkRequester.fetchCategoriesAndQuizzes(contextRef.get(), "557af9de0ea5ce31f052918b", testsCallback);
    }

    public void submitBlogPost(BlogPost blogPost) {
        // Sent first whatever the context's state; the bookmark below is only attempted while the
        // context is still alive.
        requestHelper.sendBlogPost(contextRef.get(), blogPost, MySharedPreferences.getUserId(), true, false);
        if (contextRef.get() != null) {
            try {
                // The bookmark works on the object returned by clone, not on the caller's post; if
                // cloning throws, the trace is printed and no bookmark is made.
                final BlogPost copy = blogPost.clone();
                final OfflineBlogStore savedArticles = OfflineBlogStore.Companion.getInstance();
                // Both subscribing and observing happen on IO threads, so the local save in
                // onError also runs off the main thread.
                savedArticles.bookmarkArticle(copy)
                        .observeOn(Schedulers.io())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new SingleObserver<EventBlogQuestions>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onSuccess(EventBlogQuestions value) {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // When bookmarking fails, the copy is saved locally with operation
                                // set to 1.
                                copy.operation = 1;
                                savedArticles.saveLocally(copy);
                            }
                        });
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
    }

    public void setListener(QuizListener listener) {
        this.listener = listener;
    }
}
