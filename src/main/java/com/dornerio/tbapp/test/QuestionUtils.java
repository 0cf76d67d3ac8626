/*
 * Returns the question id at an index, or null for a null list or an out-of-range index.
 */
package com.dornerio.tbapp.test;

import com.dornerio.tbapp.models.misc.TestQuestion;

import java.util.ArrayList;

public class QuestionUtils {

    public static String getQuestionIdAt(ArrayList<TestQuestion> questions, int currentQuestionIndex){

        if (questions != null && currentQuestionIndex >= 0 && questions.size() > currentQuestionIndex){
            return questions.get(currentQuestionIndex)._id;
        }
        return null;
    }

}
