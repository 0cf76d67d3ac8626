/*
 * Binds one collapsible section of a plans list: a header row with a title and arrow icon, and a
 * nested vertical RecyclerView of exams fed by the inner ExamListAdapter. Each call to bind
 * rebuilds the inner adapter and sets the section's starting open or closed state from its
 * position. It also installs a header click listener that opens or shuts the exam list through
 * ViewUtils and then scrolls the outer RecyclerView.
 */
package app.plans;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.tbapp.R;
import com.dornerio.tbapp.base.SmoothScrollLayoutManager;

import java.util.ArrayList;

import app.utils.ViewUtils;

public class ExpandableSectionViewHolder extends RecyclerView.ViewHolder{
    private final View arrowIcon;
    private final LinearLayout header;
    private final TextView title;
    private final RecyclerView examList;

    public ExpandableSectionViewHolder(View itemView) {
        super(itemView);
        
        title = (TextView) itemView.findViewById(R.id.title_email_profile_settings);
        examList = (RecyclerView) itemView.findViewById(R.id.title);
        header = (LinearLayout) itemView.findViewById(R.id.group_item);
        arrowIcon = itemView.findViewById(R.id.arrow_icon);
    }

    /**
     * The parent's layout manager must be a SmoothScrollLayoutManager, because both animation
     * listeners cast it to that type. The position given here is kept for the scrolling done after
     * each animation.
     */
    public void bind(HeaderItem item, ArrayList<ReleasePlanExam> subItems, final RecyclerView parent, final int position) {
        this.title.setText(item.title);

        examList.setLayoutManager(new LinearLayoutManager(examList.getContext(), LinearLayoutManager.VERTICAL, false));
        examList.setAdapter(new ExamListAdapter(subItems));
        // Sections with no exams or at most four get the value 2, and longer ones get 1. For
        // example, 3 exams give 2 and 5 exams give 1; the value is passed to both ViewUtils.expand
        // and ViewUtils.collapse.
        final int duration = subItems == null || subItems.size() <= 4 ? 2 : 1;

        // Positions 0 and 1 start open with the arrow turned 180 degrees, and every later section
        // starts closed. Holders are reused, so both branches set visibility and rotation
        // explicitly.
        if(position < 2) {
            examList.setVisibility(View.VISIBLE);
            arrowIcon.setRotation(180);
        } else {
            examList.setVisibility(View.GONE);
            arrowIcon.setRotation(0);
        }

        header.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The list's current visibility, not a stored flag, decides whether a click
                // expands or collapses, so the state set in bind carries straight into the first
                // click.
                if (examList.getVisibility() == View.GONE) {
                    ViewUtils.expand(examList, new Animation.AnimationListener() {

                        @Override
                        public void onAnimationStart(Animation animation) {}

                        @Override
                        public void onAnimationRepeat(Animation animation) {}

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            arrowIcon.setRotation(180);

                            ((SmoothScrollLayoutManager) parent.getLayoutManager()).smoothScrollToPosition(examList, null, position);
                        }
                    }, duration);
                } else {
                    ViewUtils.collapse(examList, new Animation.AnimationListener() {

                        @Override
                        public void onAnimationStart(Animation animation) {}

                        @Override
                        public void onAnimationRepeat(Animation animation) {}

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            arrowIcon.setRotation(0);

                            // After collapsing, the outer list scrolls to the row above this
                            // section, so collapsing position 3 scrolls to 2. Position 0 stays at
                            // 0 so the index is never negative.
                            int scrollTo = position != 0 ? position - 1 : position;
                            ((SmoothScrollLayoutManager) parent.getLayoutManager()).smoothScrollToPosition(examList, null, scrollTo);
                        }
                    }, duration);
                }
            }
        });
    }

    public class ExamListAdapter extends RecyclerView.Adapter {

        private ArrayList<ReleasePlanExam> exams;

        ExamListAdapter(ArrayList<ReleasePlanExam> exams) {
            this.exams = exams;
        }

        @Override
        public int getItemCount() {
            return exams.size();
        }

        /**
         * The second argument is true for every exam except the last; with three exams, positions
         * 0 and 1 pass true and position 2 passes false.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((ReleasePlanExamViewHolder) holder).bind(exams.get(position), position != getItemCount() - 1);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            return new ReleasePlanExamViewHolder(inflater.inflate(R.layout.list_item_release_plan_exam, parent, false));
        }
    }
}
