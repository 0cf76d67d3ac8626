package app.plans;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.tbapp.base.SmoothScrollLayoutManager;
import com.dornerio.tbapp.models.events.EventAddExamForCalculatingSavings;
import com.dornerio.tbapp.models.misc.Course;
import com.dornerio.tbapp.models.misc.ProductBundle;
import com.dornerio.tbapp.models.misc.Test;
import com.dornerio.tbapp.resource_module.R;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

/**
 * Compares a plan with buying its courses' tests as test packs. Each course of the bundle is a
 * row with its tests in the bundle and their share of the bundle's full (old) price; the rows
 * the student ticks add up to the test-pack side of the header, beside the plan's own price and
 * test count.
 */
public class CalculateSavingsDialog extends DialogFragment {
    private ProductBundle bundle;
    private RecyclerView recyclerView;
    private SubscriptionAdapter adapter;
    private Toolbar toolbar;
    private CompareHeaderItem header;
    private final ArrayList<CalculatorRow> rows = new ArrayList<>();

    public CalculateSavingsDialog() {
        super();
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.SubscriptionDialogTheme);
    }

    /**
     * The bundle to compare; the list is rebuilt at once when the view exists, else when it is
     * created.
     */
    public void setBundle(ProductBundle bundle) {
        this.bundle = bundle;
        if (recyclerView != null) {
            showBundle();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(com.dornerio.tbapp.R.layout.fragment_release_test_plan, container, false);

        toolbar = root.findViewById(com.dornerio.tbapp.R.id.toolbar);
        toolbar.findViewById(com.dornerio.tbapp.R.id.toolbar_navigation_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        recyclerView = root.findViewById(com.dornerio.tbapp.R.id.recycler_view);
        recyclerView.setLayoutManager(new SmoothScrollLayoutManager(getActivity(), RecyclerView.VERTICAL, false));

        root.findViewById(com.dornerio.tbapp.ui.R.id.empty_state_no_network_container).setVisibility(View.GONE);
        root.findViewById(com.dornerio.tbapp.ui.R.id.empty_state_error_container).setVisibility(View.GONE);
        root.findViewById(com.dornerio.tbapp.R.id.progress_bar).setVisibility(View.GONE);

        if (bundle != null) {
            showBundle();
        }
        return root;
    }

    /**
     * Header (0), subscribe button (1), exam header (2), then one row per course of the bundle.
     */
    private void showBundle() {
        ((TextView) toolbar.findViewById(com.dornerio.tbapp.R.id.toolbar_title_tv)).setText(bundle.title);

        adapter = new SubscriptionAdapter();
        header = new CompareHeaderItem(0);
        header.subscriptionCost = bundle.cost;
        header.subscriptionTestCount = bundle.getTotalTestsInSubscription();
        adapter.addItem(header);

        RowItem subscribeRow = new RowItem(1, 1);
        subscribeRow.bundle = bundle;
        adapter.addItem(subscribeRow);
        adapter.addItem(new RowItem(2, 2));

        rows.clear();
        int totalItems = bundle.items == null ? 0 : bundle.items.length;
        if (bundle.courses != null) {
            int position = 3;
            for (Course course : bundle.courses) {
                int testCount = 0;
                if (bundle.items != null) {
                    for (Test test : bundle.items) {
                        if (test != null && course.id != null && course.id.equals(test.courseId)) {
                            testCount++;
                        }
                    }
                }
                // The course's share of the full price, by its share of the bundle's items.
                int cost = totalItems == 0 ? 0 : Math.round((float) bundle.oldCost * testCount / totalItems);
                CalculatorRow row = new CalculatorRow(position++, course.name, testCount, cost, false);
                rows.add(row);
                adapter.addItem(row);
            }
        }
        updateTestPack();
        recyclerView.setAdapter(adapter);
    }

    /** The test-pack side of the header: the sums of the ticked rows. */
    private void updateTestPack() {
        int cost = 0;
        int testCount = 0;
        for (CalculatorRow row : rows) {
            if (row.selected) {
                cost += row.cost;
                testCount += row.testCount;
            }
        }
        header.testPackCost = cost;
        header.testPackTestCount = testCount;
    }

    /** A row was ticked or unticked: its flag is already set, so the header is summed again. */
    @SuppressWarnings("unused")
    public void onEventMainThread(EventAddExamForCalculatingSavings event) {
        if (header == null || adapter == null) return;
        updateTestPack();
        adapter.notifyItemChanged(0);
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
