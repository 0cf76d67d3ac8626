package app.plans;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.tbapp.R;

/**
 * One exam row of an expandable section: the exam's name and its test count, with a divider below
 * every row but the last.
 */
public class ReleasePlanExamViewHolder extends RecyclerView.ViewHolder {
    private final TextView nameView;
    private final TextView countView;
    private final View divider;

    public ReleasePlanExamViewHolder(View v) {
        super(v);
        nameView = v.findViewById(R.id.exam_name);
        countView = v.findViewById(R.id.sub_title);
        divider = v.findViewById(R.id.divider);
    }

    /**
     * Both branches set the divider, because recycled views keep their previous visibility.
     */
    public void bind(ReleasePlanExam exam, boolean showDivider) {
        nameView.setText(exam.name);
        countView.setText(String.valueOf(exam.testCount));
        divider.setVisibility(showDivider ? View.VISIBLE : View.GONE);
    }
}
