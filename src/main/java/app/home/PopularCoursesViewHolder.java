/*
 * Row holder for the popular-courses section; it keeps a reference to the inflated row view and
 * looks up the nested popular_courses_rv list inside it.
 */
package app.home;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.tbapp.R;

public class PopularCoursesViewHolder extends RecyclerView.ViewHolder {

    /**
     * The same view passed to the super constructor, kept so the row can be reached later.
     */
    View rootView;

    public PopularCoursesViewHolder(@NonNull View itemView, Context context) {
        super(itemView);
        rootView = itemView;
        RecyclerView recyclerView = itemView.findViewById(R.id.popular_courses_rv);
    }
}
