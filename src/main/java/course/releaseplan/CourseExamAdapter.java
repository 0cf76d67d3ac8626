/*
 * Binds a fixed list of release-plan exams to rows, each showing the exam name and a pluralised
 * count of its categories. The row whose exam id equals the id given at construction is drawn
 * selected. Tapping any row posts that row's exam on the default EventBus for a subscriber to
 * handle.
 */
package course.releaseplan;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.tbapp.R;
import com.dornerio.tbapp.models.events.EventOpenCategorizedTests;
import com.dornerio.tbapp.models.release_plan.CourseExam;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

/**
 * The exams of a course's release plan, the student's own exam marked; picking one posts
 * EventOpenCategorizedTests so the plan shows that exam's categories.
 */
public class CourseExamAdapter extends RecyclerView.Adapter<CourseExamAdapter.CourseExamViewHolder> {

    private final ArrayList<CourseExam> courseExams;
    private final String selectedExamId;

    public CourseExamAdapter(ArrayList<CourseExam> courseExams, String selectedExamId) {
        // A null list becomes an empty one, so getItemCount returns 0 and no null check is needed.
        // A non-null list is kept as the same instance.
        this.courseExams = courseExams == null ? new ArrayList<CourseExam>() : courseExams;
        this.selectedExamId = selectedExamId;
    }

    @NonNull
    @Override
    public CourseExamViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_release_plan_course_exam, parent, false);
        return new CourseExamViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CourseExamViewHolder holder, int position) {
        holder.bind(courseExams.get(position));
    }

    @Override
    public int getItemCount() {
        return courseExams.size();
    }

    class CourseExamViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameView;
        private final TextView categoriesView;

        CourseExamViewHolder(View itemView) {
            super(itemView);
            // Views are found once per holder and reused on every bind.
            nameView = itemView.findViewById(R.id.release_plan_exam_name_tv);
            categoriesView = itemView.findViewById(R.id.release_plan_exam_categories_tv);
        }

        void bind(final CourseExam courseExam) {
            nameView.setText(courseExam.name);
            // Null categories count as 0. The count is passed twice: once to choose the plural
            // form and once to fill its placeholder.
            int count = courseExam.categories == null ? 0 : courseExam.categories.size();
            categoriesView.setText(itemView.getContext().getResources()
                    .getQuantityString(R.plurals.release_plan_categories, count, count));
            // Selection is set on every bind since holders are recycled. A null exam id never
            // matches, so no row is selected then.
            itemView.setSelected(courseExam.id != null && courseExam.id.equals(selectedExamId));
            // A fresh listener per bind captures this exam, so a recycled row posts the exam it
            // now shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new EventOpenCategorizedTests(courseExam));
                }
            });
        }
    }
}
