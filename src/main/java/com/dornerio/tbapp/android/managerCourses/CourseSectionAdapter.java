/*
 * Shows one row per CourseSection, each with a title, a group icon, a flow layout of course chips
 * and a divider that is hidden under the last row. Tapping a chip does not change its selection.
 * Instead it posts an EventCourseSelected on the default EventBus with the toggled state, and the
 * subscriber updates the item and asks for a refresh. getSelectedCourseIds reads selection
 * straight from the section items, so it reflects whatever the subscriber has written there.
 */
package com.dornerio.tbapp.android.managerCourses;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.tbapp.R;
import com.dornerio.tbapp.general.Common;
import com.dornerio.tbapp.models.events.EventCourseSelected;
import com.dornerio.tbapp.models.managerCourses.CourseDataItem;
import com.dornerio.tbapp.ui.FlowLayout;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * Adapter for the recycler view containing the course sections
 */
class CourseSectionAdapter extends RecyclerView.Adapter<CourseSectionAdapter.CourseSectionViewHolder> {
    /**
     * Can be null before data arrives, as ManageCourseActivity passes it; getItemCount treats null
     * as zero rows.
     */
    ArrayList<CourseSection> sections;

    public CourseSectionAdapter(ArrayList<CourseSection> sections) {
        this.sections = sections;
    }

    /**
     * Walks the sections in order and each section's items in sorted order, keeping an id only
     * once even when a code sits in several groups. For example, B selected in the first section
     * and again in the second, with A selected in the second, gives [B, A].
     */
    public ArrayList<String> getSelectedCourseIds() {
        ArrayList<String> selectedCourseIds = new ArrayList<>();
        for (CourseSection section : sections) {
            for (CourseDataItem course : section.courses) {
                if (course.selected && !selectedCourseIds.contains(course.id)) {
                    selectedCourseIds.add(course.id);
                }
            }
        }
        return selectedCourseIds;
    }

    @Override
    public void onBindViewHolder(CourseSectionViewHolder holder, int position) {
        // The last-position flag lets bind hide the divider under the final section.
        holder.bind(sections.get(position), position == getItemCount() - 1);
    }

    @Override
    public CourseSectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new CourseSectionViewHolder(
                inflater.inflate(R.layout.list_item_course_section, parent, false)
        );
    }

    public void setSections(ArrayList<CourseSection> sections) {
        this.sections = sections;
        // The whole list is replaced, so every row is rebound.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return sections == null ? 0 : sections.size();
    }

    /**
     * ViewHolder for a course section.
     */
    public static class CourseSectionViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        ImageView groupIcon;
        private final FlowLayout flowLayout;
        View divider;
        /**
         * stateIcon and progressBar are reassigned for each chip built, so after a bind they point
         * at the last chip's widgets.
         */
        ImageView stateIcon;
        ProgressBar progressBar;

        public CourseSectionViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.courses_section_title);
            groupIcon = itemView.findViewById(R.id.course_group_icon);
            flowLayout = itemView.findViewById(R.id.courses_flow_layout);
            divider = itemView.findViewById(R.id.divider);
        }

        /**
         * Generate the view for a course.
         *
         * @param course                        the course in this view
         * @param courseViewClickListener       the click handler for the created course view
         * @return the generated view which can be added to any view group
         */
        private View createCourseView(CourseDataItem course, View.OnClickListener courseViewClickListener) {
            // Inflated without a parent, so the view has no layout params yet and the branch below
            // creates WRAP_CONTENT ones.
            View courseView = LayoutInflater.from(itemView.getContext()).inflate(R.layout.list_item_course, null);
            stateIcon = courseView.findViewById(R.id.course_state);
            progressBar = courseView.findViewById(R.id.progress_bar);
            progressBar.getIndeterminateDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
            TextView courseNameTv = (TextView) courseView.findViewById(R.id.course_name);
            courseNameTv.setText(course.title);
            // The tag lets the shared click listener know which course was tapped.
            courseView.setTag(course);
            courseView.setSelected(course.selected);
            // A course that is loading shows the spinner in place of the state icon.
            if (course.loading) {
                progressBar.setVisibility(View.VISIBLE);
                stateIcon.setVisibility(View.GONE);
            } else {
                stateIcon.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }

            FlowLayout.LayoutParams layoutParams = (FlowLayout.LayoutParams) courseView.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new FlowLayout.LayoutParams(
                        FlowLayout.LayoutParams.WRAP_CONTENT, FlowLayout.LayoutParams.WRAP_CONTENT);
            } else {
                layoutParams.width = FlowLayout.LayoutParams.WRAP_CONTENT;
            }

            // A 10 dp right and bottom margin spaces the chips. Left and top are zero, so the
            // first chip lines up with the row edge.
            int margin = Common.dpToPx(itemView.getContext(), 10.0F);
            // Left, top, right, bottom
            layoutParams.setMargins(0, 0, margin, margin);

            courseView.setLayoutParams(layoutParams);
            courseView.setOnClickListener(courseViewClickListener);
            return courseView;
        }

        /**
         * Add the courses to the course container
         *
         * @param courses the list of courses in this section
         */
        private void bindCourses(ArrayList<CourseDataItem> courses) {
            // One listener is shared by all chips in the row and identifies the course from the
            // view tag.
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Just toggle the state and let the view controller decide state
                    CourseDataItem course = (CourseDataItem) view.getTag();
                    // Sends the opposite of the view's current selected state. The view itself is
                    // not changed here, so the chip only changes after the subscriber updates the
                    // item and the row is rebound.
                    EventCourseSelected event = new EventCourseSelected(course, !view.isSelected());
                    EventBus.getDefault().post(event);
                }
            };

            // Holders are recycled, so the previous section's chips are cleared before the new
            // ones are added.
            flowLayout.removeAllViews();

            for (int i = 0; i < courses.size(); i++) {
                flowLayout.addView(createCourseView(courses.get(i), clickListener));
            }
        }

        public void bind(CourseSection courseSection, boolean isLastSection) {
            bindCourses(courseSection.courses);
            flowLayout.setVisibility(View.VISIBLE);
            titleView.setText(courseSection.title);
            groupIcon.setImageResource(courseSection.iconRes);
            // Hides the divider for the last section only.
            divider.setVisibility(isLastSection ? View.GONE : View.VISIBLE);
        }
    }
}
