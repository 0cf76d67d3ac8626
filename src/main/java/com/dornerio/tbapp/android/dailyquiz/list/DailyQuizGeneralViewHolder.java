/*
 * Header row of the quiz list that shows how many quizzes were attempted out of the total and
 * passes taps on its progress container to an OpenListListener. ButterKnife binds the count text
 * and the click.
 */
package com.dornerio.tbapp.android.dailyquiz.list;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornerio.tbapp.resource_module.R;

public class DailyQuizGeneralViewHolder extends RecyclerView.ViewHolder {
    View itemView;

    @BindView(com.dornerio.tbapp.R.id.quiz_attempted_count)
    TextView attemptedInfo;

    OpenListListener listener;

    public DailyQuizGeneralViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        ButterKnife.bind(this, itemView);
    }

    /**
     * Fills {attempt} and {total} in the string resource, e.g. 3 and 10. If the text cannot be
     * set, the exception is printed and the listener is not stored.
     */
    public void bindAttemptInfo(int attemptedCount, int totalCount, OpenListListener listener){
        try{
            attemptedInfo.setText(attemptedInfo.getContext().getString(R.string.quiz_attempted_info).
                    replace("{attempt}", "" + attemptedCount).
                    replace("{total}", totalCount+""));
            this.listener = listener;
        }catch(Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(com.dornerio.tbapp.R.id.quiz_progress_container)
    public void openQuizList(){
        // The listener is only set by bindAttemptInfo, so a tap before it is bound has no
        // listener.
        listener.onOpenQuizList(itemView);
    }

    public interface OpenListListener {
        void onOpenQuizList(View v);
    }

}
