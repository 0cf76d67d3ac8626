/*
 * Holds the "view more" row and asks the dashboard to refresh when its view_more_tv is tapped.
 */
package app.home;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.tbapp.R;
import com.dornerio.tbapp.android.DashboardView;

public class ViewMoreViewHolder extends RecyclerView.ViewHolder {

    public ViewMoreViewHolder(Context context, @NonNull View itemView) {
        super(itemView);
        View view = itemView.findViewById(R.id.view_more_tv);
        // The click handler captures the constructor's context, so that context must be the
        // dashboard.
        view.setOnClickListener(v -> onViewMoreClicked(context, view));

    }

    /**
     * Casts the context to DashboardView; any other context type throws ClassCastException here.
     */
    private static void onViewMoreClicked(Context context, View view) {
        ((DashboardView)context).refresh();

    }
}
