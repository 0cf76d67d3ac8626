/*
 * Binds an exam row and toggles its own selection on tap, then posts an EventUpdateAdapter on the
 * default EventBus.
 */
package app.plans;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.tbapp.R;
import com.dornerio.tbapp.models.events.EventUpdateAdapter;
import de.greenrobot.event.EventBus;

public class ExamViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private final TextView nameView;
    private ExamItem exam;
    public ExamViewHolder(View v) {
        super(v);
        nameView = v.findViewById(R.id.exam_name);
        itemView.setOnClickListener(this);
    }
    public void bind(ExamItem examItem){
        exam = examItem;
        nameView.setText(exam.name);
        // Shown as selected when its own flag is set or its whole course is selected.
        itemView.setSelected(exam.selected || exam.course.areAllSelected());
    }
    @Override
    public void onClick(View v) {
        // Flips the shown state. After bind this equals exam.selected, because a fully selected
        // course means this exam's flag is already true.
        exam.selected = !itemView.isSelected();
        itemView.setSelected(exam.selected);
        EventBus.getDefault().post(new EventUpdateAdapter());
    }
}
