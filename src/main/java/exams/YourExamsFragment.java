/*
 * Shows the student's target exams in a plain LinearLayout, one row per target with a remove
 * action. Rows come from DashboardViewModel's student targets LiveData, observed for the view's
 * lifetime. A refresh is requested when the view is created, and again whenever a
 * TargetRemovedEvent arrives over EventBus between onStart and onStop.
 */
package exams;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dornerio.tbapp.R;
import com.dornerio.tbapp.android.ui.common.dialog.removeTarget.RemoveDialogParams;
import com.dornerio.tbapp.base.BaseFragment;
import com.dornerio.tbapp.models.students.StudentTarget;
import com.dornerio.tbapp.models.students.StudentTargetsResponse;
import com.dornerio.tbapp.network.RequestResult;

import app.dashboard2.DashboardViewModel;
import app.dashboard2.DashboardViewModelProvider;
import de.greenrobot.event.EventBus;
import removetarget.RemoveTargetDialog;
import removetarget.TargetRemovedEvent;
import unnamed.AppHolder;

/**
 * The dashboard screen opened from the "Your exams" drawer entry: the student's exams, as the
 * dashboard's model loads them, each with a remove button that asks through RemoveTargetDialog.
 * A removed exam (TargetRemovedEvent) loads the list again.
 */
public class YourExamsFragment extends BaseFragment {

    private DashboardViewModel viewModel;
    private LinearLayout list;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_your_exams, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The layout's root must itself be a LinearLayout, or this cast throws ClassCastException.
        list = (LinearLayout) view;
        viewModel = DashboardViewModelProvider.Companion.create(requireActivity(), AppHolder.getInstance());
        // Observing with the view lifecycle owner ends updates when the view is destroyed, and
        // avoids stacking observers when the view is recreated.
        viewModel.getStudentTargetsResult().observe(getViewLifecycleOwner(), this::onTargetsResult);
        viewModel.refreshTargetExams("", 0);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events are received only while the fragment is started, so a removal posted while it is
        // stopped does not refresh the list here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * EventBus finds this handler by its onEventMainThread name and calls it on the main thread,
     * so renaming it silently stops the refreshes.
     */
    public void onEventMainThread(TargetRemovedEvent event) {
        viewModel.refreshTargetExams("", 0);
    }

    private void onTargetsResult(RequestResult<Object> result) {
        // Results that are not a Success leave the current rows in place.
        if (!(result instanceof RequestResult.Success)) {
            return;
        }
        // This cast assumes a Success carries a StudentTargetsResponse; any other data type throws
        // ClassCastException.
        StudentTargetsResponse response = (StudentTargetsResponse) ((RequestResult.Success<Object>) result).getData();
        // Clearing first makes a refresh replace the rows instead of appending duplicates after
        // them.
        list.removeAllViews();
        for (StudentTarget target : response.getStudentTargetsData().getTargets()) {
            addRow(target);
        }
    }

    private void addRow(StudentTarget target) {
        LinearLayout row = new LinearLayout(requireContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        TextView title = new TextView(requireContext());
        title.setText(target.getTitle());
        // A width of 0 with weight 1 lets the title take all the width the remove label leaves.
        row.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        TextView remove = new TextView(requireContext());
        remove.setText(R.string.remove);
        // The dialog is shown through the child fragment manager, so it belongs to this fragment.
        remove.setOnClickListener(v -> RemoveTargetDialog.Companion.newInstance(
                new RemoveDialogParams(true, false, target.getId(), 0, "", target.getId(),
                        target.getTitle(), "YourExams", ""))
                .show(getChildFragmentManager(), RemoveTargetDialog.Companion.getTAG()));
        row.addView(remove);
        list.addView(row);
    }
}
