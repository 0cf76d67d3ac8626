/*
 * Binds a CalculatorRow in the savings list and toggles its selection on tap. The row's flag is
 * flipped in place, the selected look follows it, and an EventAddExamForCalculatingSavings
 * carrying the row name and the new state is posted on the default EventBus.
 */
package app.plans;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.tbapp.R;
import com.dornerio.tbapp.models.events.EventAddExamForCalculatingSavings;
import de.greenrobot.event.EventBus;

public class SavingsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private final TextView courseCheckbox;
    private final TextView testCountView;
    private final TextView costView;
    private CalculatorRow row;
    public SavingsViewHolder(View v){
        super(v);
        courseCheckbox = v.findViewById(R.id.course_checkbox);
        testCountView = v.findViewById(R.id.test_count);
        costView = v.findViewById(R.id.cost);
        v.findViewById(R.id.test_added_state);

        itemView.setOnClickListener(this);
    }

    public void bind(CalculatorRow row){
        this.row = row;
        courseCheckbox.setText(row.name);
        // The empty-string prefix makes the ints plain text rather than resource ids passed to
        // setText.
        testCountView.setText("" + row.testCount);
        costView.setText("" + row.cost);
        itemView.setSelected(row.selected);
    }

    @Override
    public void onClick(View v) {
        // Unlike ExamViewHolder, this flips the stored flag rather than the shown state.
        row.selected = !row.selected;
        itemView.setSelected(row.selected);
        EventBus.getDefault().post(new EventAddExamForCalculatingSavings(row.name, row.selected));
    }
}
