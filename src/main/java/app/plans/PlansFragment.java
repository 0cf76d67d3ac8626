/*
 * Shows the plans screen by firing three network requests through RequestTracker and receiving
 * their results as EventBus events on the main thread. Each success handler stores its data in
 * fields, marks its request loaded and calls rebuildList, which returns early until
 * RequestTracker.isReady. Once ready, rebuildList builds header objects with
 * BundleSubscriptionManager plus one row per resolvable purchased product, and showList hands both
 * to PlansAdapter. Each failure handler retries its own request a bounded number of times and
 * switches to the error or no-network view. The fragment also hosts a draggable cart button and
 * opens release-plan and savings dialogs on request events.
 */
package app.plans;

import android.os.Bundle;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.tbapp.analytics.Analytics;
import com.dornerio.tbapp.analytics.analytics_events.ScreenEvent;
import com.dornerio.tbapp.base.BaseFragment;
import com.dornerio.tbapp.general.Common;
import com.dornerio.tbapp.models.events.EventAddToCart;
import com.dornerio.tbapp.models.events.EventGsonMySubscriptionsResponse;
import com.dornerio.tbapp.models.events.EventGsonSubscribedProductsResponse;
import com.dornerio.tbapp.models.events.EventGsonSubscriptionsResponse;
import com.dornerio.tbapp.models.events.EventShowCalculator;
import com.dornerio.tbapp.models.events.EventShowReleasePlan;
import com.dornerio.tbapp.models.misc.Cart;
import com.dornerio.tbapp.models.misc.LoadingInterface;
import com.dornerio.tbapp.models.misc.MySubscription;
import com.dornerio.tbapp.models.misc.ProductBundle;
import com.dornerio.tbapp.models.misc.ProductInside;
import com.dornerio.tbapp.models.misc.PurchasedProduct;
import com.dornerio.tbapp.models.misc.Test;
import com.dornerio.tbapp.network.NetworkUtils;
import com.dornerio.tbapp.resource_module.R;
import com.dornerio.tbapp.volley.VolleyTestsApi;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import de.greenrobot.event.EventBus;
import app.faq.FaqLinks;

/**
 * Displays list of available plans with details of user purchased & added plans
 */
@Deprecated
public class PlansFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private PlansAdapter adapter;

    /**
     * Built fresh on each products response and keyed by product _id; rebuildList uses it to
     * resolve each purchased product's pid and skips ids it lacks.
     */
    private HashMap<String,ProductBundle> bundlesById;
    /**
     * Set from the subscriptions response; together with mySubscriptions and jallaRix, it feeds
     * BundleSubscriptionManager in rebuildList.
     */
    private ProductBundle[] productBundles;
    private MySubscription[] mySubscriptions;
    /**
     * Set from the products response; when it is null, rebuildList adds no product rows, not even
     * their title row.
     */
    private PurchasedProduct[] purchasedProducts;
    private String[] jallaRix;

    private ProgressBar progressBar;
    private View noPlansContainer;
    private View noNetworkContainer;
    private View errorContainer;
    private View cartView;

    private ReleasePlanFragment releasePlanDialog;
    private CalculateSavingsDialog calculateDialog;

    private RequestTracker requestTracker;

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        menuInflater.inflate(com.dornerio.tbapp.ui.R.menu.test_purchase,menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(com.dornerio.tbapp.R.layout.fragment_list_with_cart, container, false);

        // Requests start as soon as the view is created. Their results arrive as events, which are
        // handled only while the fragment is registered between onStart and onStop.
        requestTracker = new RequestTracker();
        requestTracker.loadAll();

        setHasOptionsMenu(true);

        recyclerView = (RecyclerView) fragmentView.findViewById(com.dornerio.tbapp.R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapter = new PlansAdapter(null);
        recyclerView.setAdapter(adapter);

        progressBar = (ProgressBar) fragmentView.findViewById(com.dornerio.tbapp.R.id.progress_bar);
        progressBar.setVisibility(View.VISIBLE);

        errorContainer = fragmentView.findViewById(com.dornerio.tbapp.ui.R.id.empty_state_error_container);
        errorContainer.setVisibility(View.GONE);
        // Retry runs loadAll, which re-requests all three sources, including ones already loaded,
        // and raises every attempt count; manual retries have no limit.
        errorContainer.findViewById(com.dornerio.tbapp.R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestTracker.loadAll();
            }
        });

        noPlansContainer = fragmentView.findViewById(com.dornerio.tbapp.R.id.empty_state_no_plans_container);
        noPlansContainer.findViewById(com.dornerio.tbapp.R.id.home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });

        noNetworkContainer = fragmentView.findViewById(com.dornerio.tbapp.ui.R.id.empty_state_no_network_container);
        noNetworkContainer.setVisibility(View.GONE);
        noNetworkContainer.findViewById(com.dornerio.tbapp.R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestTracker.loadAll();
            }
        });

        cartView = fragmentView.findViewById(com.dornerio.tbapp.R.id.test_purchase_cart);
        cartView.setVisibility(View.VISIBLE);
        cartView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSlideTransition();
            }
        });
        TextView cartCount=(TextView)fragmentView.findViewById(com.dornerio.tbapp.R.id.test_cart_count);
        updateCartBadge(false);

        setupCartDrag(fragmentView);

        return fragmentView;
    }

    /**
     * Called only from rebuildList, after all three requests have succeeded. An empty header list
     * shows the no-plans view and leaves the list's visibility unchanged.
     */
    private void showList(ArrayList<Object> headerViewObjects,ArrayList<PlansRowItem> rows){
        progressBar.setVisibility(View.GONE);
        noNetworkContainer.setVisibility(View.GONE);
        errorContainer.setVisibility(View.GONE);
    
        if(headerViewObjects.size()>0){
            recyclerView.setVisibility(View.VISIBLE);
            
            adapter.setHeaderRows(headerViewObjects);

            // The rows built by rebuildList always include their title row when purchasedProducts
            // is non-null, so this branch runs in that case. The intro steps therefore appear only
            // when purchasedProducts is null.
            if(rows.size()>0){
                adapter.replaceProductRows(rows);
            } else {
                // add intro items if no products present
                adapter.addPlanStepsIfAbsent(buildIntroRows());
            }
            
            adapter.notifyDataSetChanged();
        } else {
            noPlansContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Records, for each of the three requests, whether it has succeeded and how many times it was
     * sent. The loaded flags are set by the fragment's success handlers and never cleared.
     */
    public class RequestTracker {

        VolleyTestsApi requests=new VolleyTestsApi();

        private boolean subscriptionsLoaded;
        private boolean mySubscriptionsLoaded;
        private boolean productsLoaded;

        private int subscriptionAttempts;
        private int productAttempts;
        private int mySubscriptionAttempts;

        RequestTracker() {}

        /**
         * Gate for rebuildList: true only once every request has succeeded at least once.
         */
        public boolean isReady(){
            return subscriptionsLoaded && mySubscriptionsLoaded && productsLoaded;
        }

        public void loadAll(){
            requestSubscriptions();
            requestMySubscriptions();
            requestProducts();
        }

        /**
         * Each request method raises its counter after handing the request to VolleyTestsApi, so
         * the counts include the first send.
         */
        private void requestMySubscriptions() {
            requests.fetchMySubscriptions(getActivity(), LoadingInterface.DUMMY);
            mySubscriptionAttempts++;
        }

        private void requestProducts() {
            requests.fetchSubscribedProducts(getActivity(), LoadingInterface.DUMMY);
            productAttempts++;
        }

        private void requestSubscriptions() {
            requests.fetchSubscriptionProducts(getActivity(), LoadingInterface.DUMMY);
            subscriptionAttempts++;
        }

        public int getMySubscriptionAttempts() {
            return this.mySubscriptionAttempts;
        }

        public int getSubscriptionAttempts() {
            return subscriptionAttempts;
        }

        /**
         * The counts include the initial send, so automatic retries allow three sends in all: a
         * failure after send 1 or 2 resends, and a failure after send 3 stops. A manual loadAll
         * keeps sending past this limit.
         */
        public void retryMySubscriptions() {
            if (mySubscriptionAttempts < 3) requestMySubscriptions();
        }

        public void retryProducts() {
            if(productAttempts<3) requestProducts();
        }

        public void markMySubscriptionsLoaded() {
            mySubscriptionsLoaded=true;
        }

        public void markProductsLoaded() {
            productsLoaded=true;
        }

        public void markSubscriptionsLoaded() {
            subscriptionsLoaded=true;
        }

        public void retrySubscriptions() {
            if(subscriptionAttempts<3) requestSubscriptions();
        }
    }

    /**
     * Intro content for a user with no purchased products: a title row followed by three help
     * items, each with a drawable, a heading and a description string.
     */
    private ArrayList<PlansRowItem> buildIntroRows() {
        // intro items
        ArrayList<PlansRowItem> list=new ArrayList<>();

        list.add(new PlansRowItem(0, 1, 0));
    
        list.add(new PlansHelpItem(1, R.drawable.plan_choose, getString(com.dornerio.tbapp.resource_module
                .R.string.choose_a_plan),getString(com.dornerio.tbapp.resource_module.R.string.choose_a_subscription_plan)));
    
        list.add(new PlansHelpItem(2, R.drawable.plan_add_test, getString(com.dornerio.tbapp.resource_module
                .R.string.add_tests),getString(com.dornerio.tbapp.resource_module.R.string.add_any_test_pack_of_any_course)));
    
        list.add(new PlansHelpItem(3, R.drawable.plan_take_test, getString(com.dornerio.tbapp.resource_module
                .R.string.take_tests),getString(com.dornerio.tbapp.resource_module.R.string.take_any_number_of_test)));
        
        return list;
    }

    private void updateCartBadge(boolean add) {
        // currently not handling the add flag. but change as needed
    }

    /**
     * addedToCart is true only when the event adds to the cart without a bundle. With a bundle,
     * the bundle's pageName is set to App_Plans and addedToCart stays false.
     */
    public void onEventMainThread(EventAddToCart event) {
        boolean addedToCart = false;
        boolean goToCart = event.goToCart;
        if(event.add) {
            addedToCart=true;
            if(event.bundle!=null){
                String course= event.bundle.buttonText;
                event.bundle.pageName="App_Plans";
                addedToCart=false;
            }

        }
        // goToCart is acted on whether or not the event adds anything.
        if(goToCart) {
            playSlideTransition();
        }
        updateCartBadge(addedToCart);
    }

    /**
     * overridePendingTransition sets the enter and exit animations used for the activity's next
     * transition.
     */
    private void playSlideTransition() {
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    private void rebuildList() {
        // Returns until all three requests have succeeded, so the first full build happens on
        // whichever success arrives last, and every later success rebuilds again.
        if(!requestTracker.isReady()) return;

        ArrayList<Object> headerItems =new ArrayList<Object>();

        BundleSubscriptionManager bundleHelper = new BundleSubscriptionManager(getContext(), productBundles, mySubscriptions, System.currentTimeMillis());
        bundleHelper.setTestIds(jallaRix);
        // addVisibleBundles fills headerItems; if it adds nothing, showList shows the no-plans
        // view.
        bundleHelper.addVisibleBundles(headerItems, true);
    
        ArrayList<PlansRowItem> rows = new ArrayList<>();
        long currentMillis=System.currentTimeMillis();
        // Locale.US keeps the day, month abbreviation and expiry text in English names and digits
        // whatever the device locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd", Locale.US);
        SimpleDateFormat monthFormat = new SimpleDateFormat("MMM", Locale.US);
        SimpleDateFormat expiryFormat = new SimpleDateFormat("dd MMM yy", Locale.US);

        if(purchasedProducts!=null) {
            // The section title row is added before the loop, so it is present even when no
            // purchased product resolves to a bundle.
            rows.add(new PlansRowItem(0, 3, 0));
            for(PurchasedProduct pp : purchasedProducts) {
                ProductBundle product = bundlesById.get(pp.pid);

                if(product==null) continue;

                Date addedOn = Common.parseDate(pp.addedOn);
                // Integer.MAX_VALUE marks an added-on date that could not be parsed. Otherwise
                // whole elapsed days are rounded down: 36 hours is 129,600,000 ms, which divided
                // by 86,400,000 gives 1.
                int daysOld = Integer.MAX_VALUE;

                if(addedOn != null) {
                    daysOld = (int) ((currentMillis - addedOn.getTime()) / (1000L * 60 * 60 * 24));
                }

                // count tests
                int totalTests = 0;

                // The total is the test-type items in the bundle, plus the tests in each nested
                // product, plus the product's own tests. For example, 2 test items, one nested
                // product with 3 tests and 1 own test give 6.
                if(product.items!=null) {
                    for (ProductInside inside : product.items) {
                        if (inside.type.equals(Test.TYPE_TEST)) {
                            totalTests++;
                        }
                    }
                }

                if(pp.products!=null) {
                    for(PurchasedProduct box : pp.products) {
                        totalTests+=box.tests.length;
                    }
                }

                if(pp.tests!=null) {
                    totalTests+=pp.tests.length;
                }

                // The date and month stay empty when addedOn cannot be parsed, so the row shows
                // blank text instead of failing.
                String date = "";
                String month = "";

                Date addedOnDate=Common.parseDate(pp.addedOn);
                if(addedOnDate!=null) {
                    date = dateFormat.format(addedOnDate);
                    month = monthFormat.format(addedOnDate);
                }

                // Expiry and subscription title are looked up by the product's sourceId, not its
                // pid; a missing expiry leaves the text empty.
                Date expiryDate = bundleHelper.getExpiry(pp.sourceId);
                String expiryStr="";
                if(expiryDate!=null) {
                    expiryStr = "Exp: " + expiryFormat.format(expiryDate);
                }

                String subscriptionName = bundleHelper.getBundleTitle(pp.sourceId);

                rows.add(new PurchasedPlanRow(product, totalTests, date, month, expiryStr, subscriptionName, daysOld));
            }
        }

        showList(headerItems,rows);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Screen tracking and EventBus registration happen on every start, and onStop unregisters,
        // so the event handlers never run while the fragment is stopped.
        Analytics.trackScreen(new ScreenEvent("Plans","Plans", false),getActivity());
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The FAQ item opens a dialog, but the selection still goes to super, whose result is
        // returned.
        if (menuItem.getItemId() == com.dornerio.tbapp.ui.R.id.action_faqs) {
            Common.showFaqDialog(getActivity(), FaqLinks.getLinks(getContext()));
        }

        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Pressing the cart starts a drag across the container. The container's drag listener then
     * either treats the gesture as a tap and plays the cart transition, or moves the cart to the
     * drop point.
     */
    public void setupCartDrag(final View container) {
        cartView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Common.startDragCompat(container, null, new View.DragShadowBuilder(view), null, 0);
                        return true;
                    default:
                        return false;
                }
            }
        });
        container.setOnDragListener(new View.OnDragListener() {
            float startX, startY;

            @Override
            public boolean onDrag(View view, DragEvent event) {
                switch (event.getAction()) {
                    // Returning true from onDrag, including for ACTION_DRAG_STARTED, keeps the
                    // container receiving the rest of the drag events. The cart is hidden while
                    // its shadow is dragged, and the start coordinates are zeroed.
                    case DragEvent.ACTION_DRAG_STARTED: {
                        cartView.setVisibility(View.GONE);
                        startX = 0;
                        startY = 0;
                        break;
                    }
                    case DragEvent.ACTION_DRAG_ENTERED: {
                        cartView.setVisibility(View.GONE);
                        // The point where the drag enters the container becomes the start used to
                        // tell a tap from a move.
                        startX = event.getX();
                        startY = event.getY();
                        break;
                    }
                    case DragEvent.ACTION_DROP:
                    case DragEvent.ACTION_DRAG_EXITED: {
                        // Movement of less than half the cart's width and half its height counts
                        // as a tap: the cart reappears in place and the transition plays. A start
                        // coordinate of exactly 0 counts as not recorded and passes its check.
                        // Sizes are halved with integer division, so a 201-pixel cart gives 100.
                        if ((Math.abs(startX - event.getX()) < (cartView.getWidth() / 2) || startX == 0) &&
                                (Math.abs(startY - event.getY()) < (cartView.getHeight() / 2) || startY == 0)) {
                            cartView.setVisibility(View.VISIBLE);
                            playSlideTransition();
                            return true;
                        }
                        // Otherwise the cart is centred on the event point and kept inside the
                        // container. With a 1000-pixel container, a 200-pixel cart and x at 950, x
                        // becomes 850 and is then limited to 800.
                        float x = event.getX() - (cartView.getWidth() / 2);
                        float y = event.getY() - (cartView.getHeight() / 2);

                        // limit x coordinate
                        if (x < 0) x = 0;
                        else if (x > (container.getWidth() - cartView.getWidth()))
                            x = (container.getWidth() - cartView.getWidth());

                        // limit y coordinate
                        if (y < 0) y = 0;
                        else if (y > (container.getHeight() - cartView.getHeight()))
                            y = (container.getHeight() - cartView.getHeight());

                        cartView.setX(x);
                        cartView.setY(y);
                        cartView.setVisibility(View.VISIBLE);
                        break;
                    }
                }
                return true;
            }
        });
    }

    public void onEventMainThread(EventShowReleasePlan event) {
        showReleasePlan(event.subscription);
    }

    public void onEventMainThread(EventShowCalculator event) {
        showCalculateSavings(event.subscription);
    }

    /**
     * The dialog is created on first use and reused afterwards; only its bundle changes before
     * each show.
     */
    private void showReleasePlan(ProductBundle bundle) {
        if(releasePlanDialog==null) releasePlanDialog = new ReleasePlanFragment();
        releasePlanDialog.setBundle(bundle);
        releasePlanDialog.show(getChildFragmentManager(), "ReleasePlanDialog");
    }

    /**
     * Uses the same create-once, reuse pattern as showReleasePlan.
     */
    private void showCalculateSavings(ProductBundle bundle) {
        if(calculateDialog==null) calculateDialog=new CalculateSavingsDialog();
        calculateDialog.setBundle(bundle);
        calculateDialog.show(getChildFragmentManager(),"CalculateSavingsDialog");
    }

    /**
     * On failure the request is retried within its limit and the error view is shown at once; on
     * success the bundles are stored and the list is rebuilt.
     */
    public void onEventMainThread(EventGsonSubscriptionsResponse event) {
        if(!event.success) {
            requestTracker.retrySubscriptions();
            updateEmptyState();
            return;
        }
        requestTracker.markSubscriptionsLoaded();
        productBundles=event.data.subscriptions;
        rebuildList();
    }

    /**
     * Hides the list even while a retry is in flight; a later full rebuild through showList hides
     * the error views again. Only the subscription and my-subscription attempt counts are checked,
     * and online status chooses between the error and no-network views.
     */
    private void updateEmptyState() {
        recyclerView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);

        // still waiting for something?
        if(requestTracker.getSubscriptionAttempts()>=1 || requestTracker.getMySubscriptionAttempts()>=1) {
            if(NetworkUtils.isOnline(getActivity())) {
                noNetworkContainer.setVisibility(View.GONE);
                errorContainer.setVisibility(View.VISIBLE);
            } else {
                errorContainer.setVisibility(View.GONE);
                noNetworkContainer.setVisibility(View.VISIBLE);
            }
            progressBar.setVisibility(View.GONE);
        } else {
            errorContainer.setVisibility(View.GONE);
            noNetworkContainer.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    public void onEventMainThread(EventGsonMySubscriptionsResponse event) {
        if(!event.success) {
            requestTracker.retryMySubscriptions();
            updateEmptyState();
            return;
        }

        requestTracker.markMySubscriptionsLoaded();
        // jallaRix comes from the same response and is passed to
        // BundleSubscriptionManager.setTestIds in rebuildList.
        mySubscriptions=event.data.subscriptions;
        jallaRix=event.data.jallaRix;
        rebuildList();
    }

    public void onEventMainThread(EventGsonSubscribedProductsResponse event) {
        if(!event.success) {
            requestTracker.retryProducts();
            updateEmptyState();
            return;
        }

        requestTracker.markProductsLoaded();

        // The map is replaced on each success. A null productDetails gives an empty map, and a
        // repeated _id keeps the last product.
        bundlesById =new HashMap<>();
        if(event.data.productDetails!=null) {
            for (ProductBundle product : event.data.productDetails) {
                bundlesById.put(product._id, product);
            }
        }

        purchasedProducts =event.data.subscribedProducts;
        rebuildList();
    }
}
