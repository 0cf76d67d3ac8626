/*
 * Binds a course header row and makes a tap on it toggle the selection of all of the course's
 * exams. The label reads select none when every exam is already selected and select all otherwise,
 * and bind and onClick both recompute it from the exam flags. After a tap an EventUpdateAdapter
 * with no payload is posted on the default EventBus.
 */
package app.plans;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.tbapp.R;
import com.dornerio.tbapp.models.events.EventUpdateAdapter;
import de.greenrobot.event.EventBus;

public class CourseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private final TextView courseText;
    private final TextView selectAllText;
    private CourseItem course;
    private Context context;
    public CourseViewHolder(Context context, View v) {
        super(v);
        courseText = v.findViewById(R.id.course);
        selectAllText = v.findViewById(R.id.select_all);
        itemView.setOnClickListener(this);
        this.context = context;
    }

    private void updateSelectAllText(boolean selected){
        if(selected){
            selectAllText.setText(context.getString(com.dornerio.tbapp.resource_module.R.string.select_none));
        }else{
            selectAllText.setText(context.getString(com.dornerio.tbapp.resource_module.R.string.select_all));
        }
    }

    public void bind(CourseItem courseItem){
        course = courseItem;
        courseText.setText(course.name);
        updateSelectAllText(course.areAllSelected());
    }

    @Override
    public void onClick(View v) {
        // Fully selected courses are cleared; any other course, including one with only some exams
        // picked, becomes fully selected.
        course.setAllSelected(!course.areAllSelected());
        updateSelectAllText(course.areAllSelected());
        selectAllText.setSelected(course.areAllSelected());
        EventBus.getDefault().post(new EventUpdateAdapter());
    }
}
