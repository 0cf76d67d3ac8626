/*
 * Shows one subject row in the daily-quiz list with its name and a count of its quizzes, and
 * reports a tap on the row to the listener with the subject's id and name. bind must run before a
 * tap, since the click handler reads the item and listener it stores.
 */
package com.dornerio.tbapp.android.dailyquiz.list;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornerio.tbapp.models.dailyQuiz.DailyQuizSubjectDataItem;
import com.dornerio.tbapp.resource_module.R;

public class DailyQuizSubjectViewHolder extends RecyclerView.ViewHolder {

    DailyQuizSubjectViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(DailyQuizSubjectDataItem item, OnSubjectClickListener listener,
                     boolean isLast, boolean isFirst) {
        this.subjectItem = item;
        this.listener = listener;

        // First and last rows get the top and bottom shadows; only the last row hides its divider.
        divider.setVisibility(isLast ? View.GONE : View.VISIBLE);
        bottomShadow.setVisibility(isLast ? View.VISIBLE : View.GONE);
        topShadow.setVisibility(isFirst ? View.VISIBLE : View.GONE);

        titleTextView.setText(item.name);
        // With nothing attempted the subtitle is just the total, such as "5 " plus the quizzes
        // string; otherwise it reads attempted over total, such as "2/5 " plus the
        // quizzes-attempted string.
        if(item.attempted == 0)
            subTitleTextView.setText(item.total + " " + itemView.getContext().getString(R.string.quizzes));
        else
            subTitleTextView.setText(item.attempted + "/" + item.total + " "
                    + itemView.getContext().getString(R.string.quizzes_attempted));
    }

    @BindView(R.id.divider) View divider;
    @BindView(R.id.bottom_shadow) View bottomShadow;
    @BindView(R.id.top_shadow) View topShadow;
    @BindView(R.id.daily_quiz_subject_title)
    TextView titleTextView;
    @BindView(R.id.daily_quiz_subject_sub_title)
    TextView subTitleTextView;

    private DailyQuizSubjectDataItem subjectItem;
    private OnSubjectClickListener listener;

    /**
     * The whole row container is the tap target; the listener receives subjectItem.id and
     * subjectItem.name.
     */
    @OnClick(R.id.daily_quiz_subject_containter) public void onItemClicked() {
        listener.onSubjectClicked(subjectItem.id, subjectItem.name);
    }

    public interface OnSubjectClickListener {
        void onSubjectClicked(String categoryId, String categoryName);
    }
}
