/*
 * A dialog that requests the products of the selected plan ids and shows their tests grouped by
 * test pattern. The request is sent from onCreateView when ids were set beforehand, or from
 * setSelectedIds once the view exists. The reply arrives as an EventGsonProductsResponse on
 * EventBus while the fragment is registered between onStart and onStop. A failed reply shows the
 * no-network or error panel. A successful one is flattened into one ProductItem per pattern plus a
 * map from pattern id to its TestItem rows, which are then handed to ReleasePlanAdapter.
 */
package app.plans;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.tbapp.base.SmoothScrollLayoutManager;
import com.dornerio.tbapp.models.events.EventGsonProductsResponse;
import com.dornerio.tbapp.models.misc.LoadingInterface;
import com.dornerio.tbapp.models.misc.ProductBundle;
import com.dornerio.tbapp.models.misc.Test;
import com.dornerio.tbapp.network.NetworkUtils;
import com.dornerio.tbapp.resource_module.R;
import com.dornerio.tbapp.volley.VolleyTestsApi;
import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;

/**
 * Fragment that displays the release plan of tests for the selected plans
 */
public class ReleasePlanFragment extends DialogFragment {
    private View noNetworkContainer;
    private View errorContainer;
    private ProgressBar progressBar;
    RecyclerView recyclerView;
    ReleasePlanAdapter adapter;
    /**
     * May be set before or after onCreateView; see setSelectedIds.
     */
    private HashSet<String> selectedIds;
    private Toolbar toolbar;
    /**
     * Null until onCreateView; setSelectedIds checks it to decide whether it can send a request
     * yet.
     */
    private VolleyTestsApi requestHelper;
    /**
     * Rebuilt on every successful reply and shared with the adapter by reference, as is sections.
     */
    private ArrayList<ProductItem> products;
    private HashMap<String, ArrayList<RowItem>> sections;

    /**
     * The style is set in the constructor, before any dialog exists, so the dialog is created
     * without a title bar.
     */
    public ReleasePlanFragment(){
        super();
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.SubscriptionDialogTheme);
    }

    /**
     * The key passed in is the pattern id. The list is created on first use and items are
     * appended, so each list keeps the order in which its tests arrived.
     */
    private void addToSection(HashMap<String, ArrayList<RowItem>> sections, String sectionTitle, TestItem item){
        ArrayList<RowItem> itemList = sections.get(sectionTitle);
        if(itemList==null){
            itemList = new ArrayList<>();
            sections.put(sectionTitle, itemList);
        }
        itemList.add(item);
    }

    private void setUpToolbar(){
        // The toolbar's navigation icon closes the dialog.
        View backButton = toolbar.findViewById(com.dornerio.tbapp.R.id.toolbar_navigation_iv);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView title = toolbar.findViewById(com.dornerio.tbapp.R.id.toolbar_title_tv);
        title.setText(getString(R.string.release_test_info));
    }

    /**
     * Concatenates the two-digit year, month and day into one int; for example, 24, 03 and 05 give
     * 240305. Locale.US keeps the digits ASCII so that parseInt accepts them. The result is the
     * sort key of TestItem rows.
     */
    private int toYyMmdd(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyMMdd", Locale.US);
        String date1 = sdf.format(date);
        return Integer.parseInt(date1);
    }

    /**
     * Hides the list and spinner, then shows the no-network panel when NetworkUtils reports
     * offline and the generic error panel otherwise.
     */
    private void showErrorState(){
        recyclerView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);

        if (NetworkUtils.isOnline(getActivity())) {
            noNetworkContainer.setVisibility(View.GONE);
            errorContainer.setVisibility(View.VISIBLE);
        } else {
            errorContainer.setVisibility(View.GONE);
            noNetworkContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides every status view and shows the list before the data is rebuilt.
     */
    private void showProducts(ProductBundle[] bundles){
        progressBar.setVisibility(View.GONE);
        errorContainer.setVisibility(View.GONE);
        noNetworkContainer.setVisibility(View.GONE);

        recyclerView.setVisibility(View.VISIBLE);


        // Empties the lists the adapter still holds; these are the previous products and sections
        // objects, because setData stores references.
        adapter.clearData();

        // flatten product data
        products = new ArrayList<>();
        sections = new HashMap<>();
        // Maps pattern id to its header, so tests of one pattern, even from different bundles,
        // count toward a single ProductItem.
        HashMap<String, ProductItem> productMap = new HashMap<>();
        int bundleIndex = 0;
        for(ProductBundle bundle : bundles){
            for(Test test : bundle.items){
                // The first test of a pattern creates its header with testCount 1 and each later
                // one adds 1; for example, three tests of a pattern give 3.
                ProductItem item = productMap.get(test.pattern._id);
                if(item == null){
                    // The detail line joins total questions and total marks, each followed by its
                    // label string.
                    String test_p_q = test.pattern.getTotalQuestions() + getString(R.string.question_caps);
                    String test_p_m = test.pattern.getTotalMarks() + getString(R.string.release_marks_caps);
                    // The header's position is the index of the bundle where its pattern first
                    // appears; ReleasePlanAdapter shows products in plain list order.
                    item = new ProductItem(bundleIndex, test.pattern._id, test.pattern.title, test_p_q + test_p_m, 1);
                    products.add(item);
                    productMap.put(test.pattern._id, item);
                }else{
                    item.testCount += 1;
                }
                // The subtitle joins the release label, start date, expiry label and end date, in
                // that order.
                String date = test.getAvailFromDate();
                String sub_title = getString(R.string.release_tag) + date +
                        getString(R.string.release_expiry) + test.getAvailTillDate();
                // The row position is the start date as yyMMdd, so TestListAdapter orders a
                // pattern's tests by start date.
                addToSection(sections, test.pattern._id, new TestItem(toYyMmdd(test.getAvailFromDateObject()), test.title, sub_title));
            }

            // Counts every bundle, including ones with no items.
            bundleIndex++;
        }

        // Hands over references, then refreshes the whole list, because both its size and its
        // contents change.
        adapter.setData(products, sections);
        adapter.notifyDataSetChanged();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(com.dornerio.tbapp.R.layout.fragment_release_test_plan, container, false);

        toolbar = root.findViewById(com.dornerio.tbapp.R.id.toolbar);

        recyclerView = root.findViewById(com.dornerio.tbapp.R.id.recycler_view);
        // The adapter keeps the RecyclerView so product cards can scroll it after they expand or
        // collapse. The animation listeners cast its layout manager to SmoothScrollLayoutManager,
        // which the next line installs.
        adapter = new ReleasePlanAdapter(recyclerView);
        recyclerView.setLayoutManager(new SmoothScrollLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        noNetworkContainer = root.findViewById(com.dornerio.tbapp.ui.R.id.empty_state_no_network_container);
        // Both status panels start hidden, and only showErrorState reveals them.
        noNetworkContainer.setVisibility(View.GONE);

        errorContainer = root.findViewById(com.dornerio.tbapp.ui.R.id.empty_state_error_container);
        errorContainer.setVisibility(View.GONE);

        progressBar = root.findViewById(com.dornerio.tbapp.R.id.progress_bar);

        requestHelper = new VolleyTestsApi();
        // Ids that arrived before the view are requested here; later ones go out through
        // setSelectedIds.
        if (selectedIds != null) {
            requestHelper.fetchProductsByIds(getActivity(), selectedIds, LoadingInterface.DUMMY);
        }

        setUpToolbar();

        return root;
    }

    /**
     * EventBus finds and calls this method by its name on the main thread, so nothing in the code
     * calls it directly.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(EventGsonProductsResponse response) {
        // On failure, an earlier list, if any, is hidden rather than cleared.
        if (!response.success) {
            showErrorState();
            return;
        }

        showProducts(response.data.products);
    }

    /**
     * register for event when the view is visible
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    /**
     * release registration when view is not visible
     */
    @Override
    public void onStop(){
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     *
     * @param selectedIds ids of the selected plans whose products are requested
     */
    public void setSelectedIds(HashSet<String> selectedIds) {
        // The ids are kept even before onCreateView; every call made after the view exists sends a
        // new request.
        this.selectedIds = selectedIds;

        if (requestHelper != null) {
            requestHelper.fetchProductsByIds(getActivity(), selectedIds, LoadingInterface.DUMMY);
        }
    }

    /**
     * Shows the release plan of one bundle: its id is the only selected id.
     */
    public void setBundle(ProductBundle bundle) {
        HashSet<String> ids = new HashSet<>();
        ids.add(bundle._id);
        setSelectedIds(ids);
    }
}
