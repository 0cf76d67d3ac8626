package com.dornerio.tbapp.models.course.cytaNoQuestions;

import androidx.lifecycle.MutableLiveData;

import com.dornerio.tbapp.models.course.cytaNoQuestionsResponses.Response;
import com.dornerio.tbapp.models.misc.Questions;

/**
 * One practice question as the server sends it: its id and type, its content in each language the
 * practice may carry, and the student's saved answer. The screens number it (questionNumber,
 * pageNumber) and keep its state, bookmark, vote and the language it is shown in.
 */
public class CytaNoQuestion {
    public String _id;
    public String type;
    public String questionTitle;

    public CytaNoQuestionContent en;
    public CytaNoQuestionContent hn;
    public CytaNoQuestionContent te;
    public CytaNoQuestionContent mr;
    public CytaNoQuestionContent bn;
    public CytaNoQuestionContent asa;
    public CytaNoQuestionContent gu;
    public CytaNoQuestionContent kn;
    public CytaNoQuestionContent ks;
    public CytaNoQuestionContent kok;
    public CytaNoQuestionContent ml;
    public CytaNoQuestionContent mni;
    public CytaNoQuestionContent ne;
    public CytaNoQuestionContent or;
    public CytaNoQuestionContent pa;
    public CytaNoQuestionContent sa;
    public CytaNoQuestionContent sd;
    public CytaNoQuestionContent ta;
    public CytaNoQuestionContent ur;
    public CytaNoQuestionContent sat;
    public CytaNoQuestionContent mai;
    public CytaNoQuestionContent brx;
    public CytaNoQuestionContent doi;
    public CytaNoQuestionContent grt;
    public CytaNoQuestionContent lus;
    public CytaNoQuestionContent bo;
    public CytaNoQuestionContent trp;
    public CytaNoQuestionContent kha;

    public Response response;
    /** The response the current attempt is building; its time is kept beside the saved one. */
    public transient Response cytaNoQuestionResponse;
    public int questionNumber;
    public int pageNumber;
    public int votes;
    public boolean isBookmarked;
    public boolean isQuestionAttempted;
    public CytaNoQuestionState cytaNoQuestionState = CytaNoQuestionState.UNSEEN;

    /** The language code the question is shown in; the screens observe it to redraw. */
    public transient MutableLiveData<String> showQuestionInEnglish = new MutableLiveData<>();

    private transient Questions.Question questionModel;

    public String getId() {
        return _id;
    }

    public String getType() {
        return type;
    }

    /**
     * The question as the save-question calls take it. It is made once from this question's id
     * and bookmark, and afterwards keeps its own bookmark and language.
     */
    public Questions.Question getQuestionModel() {
        if (questionModel == null) {
            questionModel = new Questions.Question();
            questionModel._id = _id;
            questionModel.isBookmarked = isBookmarked;
        }
        return questionModel;
    }
}
