/*
 * Pages questions through a ViewPager. Each position gets an inflated page with a web view, filled
 * with HTML that McqHtmlBuilder builds from the question in the current language and, when
 * showSolutions is set, its solution. A page stays in viewMap from instantiateItem until
 * destroyItem. Each page's PageInterface carries its position and forwards the page's JavaScript
 * calls to the listeners or the event buses. Like states are kept per position and replayed by
 * script when a page finishes loading, and release destroys the live web views at the end.
 */
package com.dornerio.tbapp.android.practise;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dornerio.tbapp.R;
import com.dornerio.tbapp.base.EventBus;
import com.dornerio.tbapp.base_question.McqHtmlBuilder;
import com.dornerio.tbapp.general.Common;
import com.dornerio.tbapp.models.events.EventQuestionBookmarked;
import com.dornerio.tbapp.models.events.EventQuestionReported;
import com.dornerio.tbapp.models.misc.Questions;
import com.dornerio.tbapp.test.QuestionTypeConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import reportquestion.ReportQuestionDialogFragment;

/**
 * Shows one question a page, each in a web view built from the question's content in the chosen
 * language: its options with the right and the marked answers and, where one is known, its
 * solution. The pages call back through the "Android" JavaScript interface: image taps go to the
 * AttemptListener, likes of a solution to the ReviewListener.
 */
public class QuestionsPagerAdapter extends PagerAdapter {

    /** Taps on a page's images; a negative index is the question body, else an option row. */
    public interface AttemptListener {
        void onImageClicked(int imageNo);
    }

    /** A like ("1"), dislike ("-1") or neither ("0") of the solution of a question. */
    public interface ReviewListener {
        void onSolutionAction(String action, String solutionId);
    }

    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Never null, because the constructor and setQuestions substitute an empty list; getCount and
     * getQuestion rely on that.
     */
    private ArrayList<Questions.Question> questions;
    private final String testId;
    private final String sectionId;
    private final boolean showSolutions;
    private final QuestionTypeConstants.FROM from;
    private final AttemptListener attemptListener;
    private final ReviewListener reviewListener;
    /**
     * Read each time a page is built, so setLanguage reaches only pages built afterwards, for
     * example after the caller's notifyDataSetChanged.
     */
    private String language;
    private ArrayList<String> languages = new ArrayList<>();
    /** Solution HTML by question id; null when the solutions are not known. */
    private final Map<String, String> solutions;
    /**
     * Passed to the HTML builder for each page; like language, it affects only pages built after
     * it changes.
     */
    private boolean interactive = true;

    /**
     * Holds only the pages the pager currently keeps; openAskAFriend and release read it.
     */
    private final HashMap<Integer, View> viewMap = new HashMap<>();
    /** The like state of each position's solution once the server has answered: 1, -1 or 0. */
    private final HashMap<Integer, Integer> likeStates = new HashMap<>();
    private final McqHtmlBuilder htmlBuilder = new McqHtmlBuilder();

    public QuestionsPagerAdapter(Context context, ArrayList<Questions.Question> questions, String testId,
                                 String sectionId, boolean showSolutions, QuestionTypeConstants.FROM from,
                                 AttemptListener attemptListener, ReviewListener reviewListener,
                                 String language, Map<String, String> solutions) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.questions = questions != null ? questions : new ArrayList<Questions.Question>();
        this.testId = testId;
        this.sectionId = sectionId;
        this.showSolutions = showSolutions;
        this.from = from;
        this.attemptListener = attemptListener;
        this.reviewListener = reviewListener;
        this.language = language;
        this.solutions = solutions;
    }

    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLanguages(ArrayList<String> languages) {
        this.languages = languages != null ? languages : new ArrayList<String>();
    }

    public void setQuestions(ArrayList<Questions.Question> questions) {
        this.questions = questions != null ? questions : new ArrayList<Questions.Question>();
        // Like states are keyed by position, so they are dropped with the old questions; otherwise
        // a new question at the same position would show the old like.
        likeStates.clear();
        notifyDataSetChanged();
    }

    public Questions.Question getQuestion(int position) {
        // Positions such as -1 or size() give null instead of throwing, and getQuestionState then
        // falls back to UNSEEN.
        return position >= 0 && position < questions.size() ? questions.get(position) : null;
    }

    public Questions.QuestionState getQuestionState(int position) {
        Questions.Question question = getQuestion(position);
        return question == null ? Questions.QuestionState.UNSEEN : question.questionState;
    }

    /** The pages alive now, by position. */
    public Map<Integer, View> getViewMap() {
        return viewMap;
    }

    @Override
    public int getCount() {
        return questions.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        Questions.Question question = getQuestion(position);
        // A positive pageNumber wins; for example, a question with pageNumber 0 at position 4 gets
        // the title "5".
        int number = question != null && question.pageNumber > 0 ? question.pageNumber : position + 1;
        return String.valueOf(number);
    }

    /** Every notifyDataSetChanged rebuilds the live pages, so a new language shows at once. */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View page = inflater.inflate(R.layout.pager_question, container, false);
        // Indexes directly, unlike getQuestion, because the pager asks only for positions below
        // getCount.
        Questions.Question question = questions.get(position);
        // The question id tag lets openAskAFriend find the page in the pager when viewMap has no
        // entry for it.
        page.setTag(question._id);

        WebView webView = page.findViewById(R.id.complete_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // The interface is given this position, so each JavaScript call knows which question it
        // concerns.
        webView.addJavascriptInterface(new PageInterface(position), "Android");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // A rebuilt page starts from the HTML alone, so any like state recorded for this
                // position is replayed after each load.
                Integer state = likeStates.get(position);
                if (state != null) {
                    view.loadUrl(likeScript(state));
                }
            }
        });

        htmlBuilder.applyToWebView(webView);
        String html = buildPage(question, position);
        // Using the asset folder as base URL lets the HTML reach bundled files by relative paths.
        webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null);

        container.addView(page);
        viewMap.put(position, page);
        return page;
    }

    private String buildPage(Questions.Question question, int position) {
        String[][] options = Questions.stringToArray(question.getOptionsColumn(language));
        String comprehension = question.getComprehension(language);
        String solution = "";
        // The solution is used only when showSolutions is on, a map was given and it has this id;
        // otherwise an empty string goes to the builder.
        if (showSolutions && solutions != null && solutions.get(question._id) != null) {
            solution = solutions.get(question._id);
        }
        // The number inside the page follows the same rule as getPageTitle, so the tab and the
        // page agree.
        return htmlBuilder.buildHtml(question, options, Questions.correctImagesSrc(solution), true,
                Questions.correctImagesSrc(question.getHTMLValue(language)), true,
                question.pageNumber > 0 ? question.pageNumber : position + 1, interactive,
                comprehension != null && !comprehension.isEmpty(), null, language);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View page = (View) object;
        container.removeView(page);
        // The entry is removed only if it still maps to this page, so a newer page stored for the
        // same position is kept.
        if (viewMap.get(position) == page) {
            viewMap.remove(position);
        }
    }

    /** Opens the report form for the question at position, naming the quiz and where it was seen. */
    public void reportQuestion(int position, String docId, String source) {
        Questions.Question question = getQuestion(position);
        // The dialog needs a FragmentActivity's fragment manager; with any other context, or no
        // question at the position, nothing opens.
        if (question == null || !(context instanceof FragmentActivity)) {
            return;
        }
        ReportQuestionDialogFragment.Companion.newInstance(question._id, docId, source, language, 0)
                .show(((FragmentActivity) context).getSupportFragmentManager(), "ReportQuestionDialogFragment");
    }

    /** Shares the page at position as an image, so a friend can be asked about it. */
    public void openAskAFriend(int position, ViewPager pager) {
        View page = viewMap.get(position);
        if (page == null) {
            // Falls back to the view tagged with the question id; if neither lookup finds a page,
            // nothing is shared.
            page = pager.findViewWithTag(getQuestion(position) != null ? getQuestion(position)._id : null);
        }
        if (page == null) {
            return;
        }
        Common.shareViewAsImage(context, page.findViewById(R.id.complete_webview),
                context.getString(com.dornerio.tbapp.resource_module.R.string.ask_a_friend));
    }

    /** Keeps the like state of the solution at position, so the page shows it again when rebuilt. */
    public void updateLikeState(ViewPager pager, int position, int state) {
        // Only records the state; a page picks it up in onPageFinished the next time it loads.
        likeStates.put(position, state);
    }

    /** Frees the pages' web views; the adapter is not used after this. */
    public void release() {
        // Covers only the pages still held in viewMap.
        for (View page : viewMap.values()) {
            WebView webView = page.findViewById(R.id.complete_webview);
            if (webView != null) {
                webView.removeJavascriptInterface("Android");
                webView.destroy();
            }
        }
        viewMap.clear();
    }

    /**
     * Maps a stored state to the page's script: 1 to like, -1 to dislike, and any other value, 0
     * included, to the inactive state.
     */
    private static String likeScript(int state) {
        if (state == 1) {
            return "javascript:showLikeOnSolution()";
        } else if (state == -1) {
            return "javascript:showDislikeOnSolution()";
        }
        return "javascript:showInactiveLikeDislikeOnSolution()";
    }

    /** The "Android" interface of one page. */
    private class PageInterface {
        /**
         * Fixed when the page is built; every call looks up whichever question is at this position
         * at that moment.
         */
        private final int position;

        PageInterface(int position) {
            this.position = position;
        }

        @JavascriptInterface
        public void onImageClicked(int index) {
            // WebView runs interface methods on its own background thread, not the main thread, so
            // the listeners are called there.
            if (attemptListener != null) {
                attemptListener.onImageClicked(index);
            }
        }

        @JavascriptInterface
        public void setBookmark(int index, boolean isBookmarked) {
            Questions.Question question = getQuestion(position);
            if (question == null) {
                return;
            }
            // Changes the question object in place, then posts the position, flag and question on
            // the app's own bus under the bookmark key.
            question.isBookmarked = isBookmarked;
            EventBus.INSTANCE.post("bookmark_question_event",
                    new EventQuestionBookmarked(position, isBookmarked, question));
        }

        @JavascriptInterface
        public void reportQuestion(int index) {
            // Goes to the greenrobot default bus, not the app bus used for bookmarks, so a
            // receiver must listen there.
            de.greenrobot.event.EventBus.getDefault().post(new EventQuestionReported(position));
        }

        @JavascriptInterface
        public void onLikeSolution(String questionId) {
            solutionAction("1");
        }

        @JavascriptInterface
        public void onDislikeSolution(String questionId) {
            solutionAction("-1");
        }

        @JavascriptInterface
        public void onInactiveLikeDislikeSolution(String questionId) {
            solutionAction("0");
        }

        private void solutionAction(String action) {
            Questions.Question question = getQuestion(position);
            // Nothing is sent without a ReviewListener or when the position no longer has a
            // question; the id is taken from that question.
            if (reviewListener != null && question != null) {
                reviewListener.onSolutionAction(action, question._id);
            }
        }
    }
}
