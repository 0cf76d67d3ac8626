/*
 * Shows the user's pass status: the remaining time, the expiry text, a renew-or-buy link and, when
 * group purchases exist, the pass counts. onCreate builds a PassSettingsPresenter, whose
 * constructor stores itself here through setPresenter. onStart asks the presenter to refresh,
 * which calls back into the three setters, and then observes its group pass details for the
 * lifetime of the view. Tapping the link opens the passes screen. The views are bound in
 * onCreateView and unbound in onDestroyView, and the fragment is registered on the default
 * EventBus from onResume until onDestroy.
 */
package com.dornerio.tbapp.android.ui.activities.dashboard.settings;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dornerio.tbapp.R;
import com.dornerio.tbapp.android.ui.activities.dashboard.passes.PassesActivity;
import com.dornerio.tbapp.base.BaseFragment;
import com.dornerio.tbapp.libs.utils.groupPasses.details.models.groupDetails.GroupPassesDetailsResponse;
import com.dornerio.tbapp.models.events.EventGsonPaymentRazorpay;

import de.greenrobot.event.EventBus;

public class TBPassSettingsFragment extends BaseFragment implements PassSettingsView, View.OnClickListener {

    private PassDetailsPresenter presenter;
    private Unbinder unbinder;

    @BindView(R.id.days_remaining_value)
    TextView daysRemaining;
    @BindView(R.id.renewOrBuy)
    TextView renewOrBuy;
    @BindView(R.id.expiry_date_value)
    TextView expiryDate;
    @BindView(R.id.total_group_pass_tv)
    TextView totalGroupPassTV;
    @BindView(R.id.activated_group_pass_tv)
    TextView activatedGroupPassTV;
    @BindView(R.id.group_passes_rl)
    RelativeLayout groupPassesRL;

    /**
     * Shows the group block only when the response has a non-empty group purchase list, e.g. 4
     * total and 2 activated give "Total Pass (4)" and "Activated (2)"; otherwise the block's
     * visibility is left as it was.
     */
    private void showPassCounts(GroupPassesDetailsResponse groupPassesDetailsResponse) {

        if (groupPassesDetailsResponse.getData().getGroupPurchases() != null && groupPassesDetailsResponse.getData().getGroupPurchases().size() > 0) {
            groupPassesRL.setVisibility(View.VISIBLE);
            totalGroupPassTV.setText("Total Pass (" + groupPassesDetailsResponse.getTotalPasses() + ")");
            activatedGroupPassTV.setText("Activated (" + groupPassesDetailsResponse.getActivatedPasses() + ")");
        }
    }

    public static TBPassSettingsFragment newInstance(Bundle args) {
        TBPassSettingsFragment fragment = new TBPassSettingsFragment();
        // Null arguments leave getArguments returning null, rather than setting an empty bundle.
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter field is filled by the new presenter's constructor through setPresenter,
        // which is why the created object is not assigned here.
        if (presenter == null) {
            //setPresenter
            new PassSettingsPresenter(getContext(), this, new PassDataSource(getActivity()), new PassSettingsNoopHelper(getActivity()));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tbpass_settings, container, false);
        // The unbinder is kept so onDestroyView can clear the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check and the reset stop a repeated onDestroyView from calling unbind twice,
        // which would throw.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    public void onEventMainThread(final EventGsonPaymentRazorpay event) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration is guarded because onResume runs each time the fragment resumes, while
        // unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The refresh runs before observation starts; it writes to the views directly through the
        // setters, not through the live data.
        presenter.refreshPassInfo();
        observePassDetails();
    }

    private void observePassDetails() {
        TBPassSettingsFragment fragment = this;
        // Observation is tied to the view's lifecycle, so updates stop once the view is destroyed
        // and never reach unbound fields.
        presenter.getPassDetails().observe(this.getViewLifecycleOwner(), new Observer<GroupPassesDetailsResponse>() {
            @Override
            public void onChanged(GroupPassesDetailsResponse groupPassesDetailsResponse) {
                fragment.showPassCounts(groupPassesDetailsResponse);
            }
        });
    }

    @Override
    public void setDaysRemaining(String daysRemaining) {
        this.daysRemaining.setText(daysRemaining);
    }

    @Override
    public void setExpiryDate(String expiry) {
        expiryDate.setText(expiry);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.manage_group_pass_tv).setOnClickListener(this);
    }

    @Override
    public void setRenewOrBuyText(final int stringId) {
        // The presenter passes a resource id, which is resolved here; the whole label, from 0 to
        // its length, is then underlined.
        String label = getResources().getString(stringId);
        final SpannableString prettyChunk = new SpannableString(label);
        prettyChunk.setSpan(new UnderlineSpan(), 0, prettyChunk.length(), 0);

        renewOrBuy.setText(prettyChunk);
    }


    @Override
    public void setPresenter(PassDetailsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }


    @OnClick(R.id.renewOrBuy)
    public void renewOrBuyClicked() {
        // Opens the passes screen from the host activity; the @OnClick binding routes taps on
        // renewOrBuy here.
        PassesActivity.Companion.start(getActivity());
    }
}
