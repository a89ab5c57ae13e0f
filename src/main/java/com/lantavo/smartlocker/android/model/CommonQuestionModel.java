/*
 * Builds a fixed list of question entries for display: each entry takes its title and its
 * description from the same index of two string resource arrays, resolved through the application
 * context.
 */
package com.lantavo.smartlocker.android.model;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.personal.CommonQuestion;
import com.lantavo.smartlocker.android.presenter.BaseApplication;

import java.util.ArrayList;
import java.util.List;

public class CommonQuestionModel {

    public static List<CommonQuestion> getCommonQuestions(){
        // titleID and strsID are parallel arrays, so index i of each forms one entry. Both must
        // keep the same length and order, because the loop runs over titleID and a shorter strsID
        // would throw ArrayIndexOutOfBoundsException.
        int[] titleID = new int[]{R.string.question_title2, R.string.question_title3, R.string.question_title4, R.string.question_title5,
                R.string.question_title6, R.string.question_title7, R.string.question_title8};
        int[] strsID = new int[]{R.string.question_desc2, R.string.question_desc3, R.string.question_desc4, R.string.question_desc5,
                R.string.question_desc6, R.string.question_desc7, R.string.question_desc8};
        List<CommonQuestion> list = new ArrayList<>();
        for(int i = 0; i< titleID.length; i++){
            CommonQuestion commonQuestion = new CommonQuestion();
            commonQuestion.setTitle(BaseApplication.getContext().getString(titleID[i]));
            commonQuestion.setDescription(BaseApplication.getContext().getString(strsID[i]));
            list.add(commonQuestion);
        }
        return list;
    }

    public interface CommonQuestionModelListener{
        public void onSuccess();
        public void onTokenError();
        public void onFailure();
    }

}
