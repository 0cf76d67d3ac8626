package com.dornerio.tbapp.base_question;

/**
 * The page that shows a question in a web view and takes its callbacks: the renderer attaches it as
 * the "Android" JavaScript interface, so the question's script reports answers, taps and requests
 * through these methods.
 */
public interface QuestionHost {

    void onAnswered(int position, String markedOption, String[] multiMarkedOptions);

    boolean shouldMarkOption(int position);

    void showDialogPopup(int position);

    void onImageClicked(int position);

    void setBookmark(int position, boolean isBookmarked);

    void reportQuestion(int position);

    void testingClick(int position, String value);

    void calculatorClicked();

    void stopParentScroll();

    void showDetailedTimeIndicatorDialog();

    void onLikeSolution(String qid);

    void onDislikeSolution(String qid);

    void onInactiveLikeDislikeSolution(String qid);

    void onTipsVideoClicked(String itemId, String qid, String videoUrl, String lang, String questionDesc, String itemType);
}
