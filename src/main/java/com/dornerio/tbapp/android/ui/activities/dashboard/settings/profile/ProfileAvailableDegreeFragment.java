/*
 * Lets the user choose education degrees from a list passed in the arguments, search that list,
 * and save the choice. onCreate reads the full degree array and the initial choice into the static
 * chosenDegrees set. onCreateView binds the views, installs a delayed search watcher and fills the
 * list. Any toggle reported by the adapter enables Save. Saving stores the set in shared
 * preferences, sends it as a comma-joined string through ProfileApi and finishes the activity. An
 * empty set shows an error instead.
 */
package com.dornerio.tbapp.android.ui.activities.dashboard.settings.profile;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornerio.tbapp.general.Common;
import com.dornerio.tbapp.models.events.EventBusVo;
import com.dornerio.tbapp.models.misc.LoadingInterface;
import com.dornerio.tbapp.prefs.MySharedPreferences;
import com.dornerio.tbapp.resource_module.R;
import com.dornerio.tbapp.volley.ProfileApi;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import unnamed.AppHolder;

import app.utils.KeyboardUtils;

public class ProfileAvailableDegreeFragment extends Fragment implements
        AvailableDegreeAdapter.DegreeSelectionListener{



    @BindView(R.id.tv_degree_dialog_title)
    public TextView tvTitle;
    @BindView(R.id.et_education_search)
    EditText etEducationSearch;
    TextWatcher textWatcher;

    /**
     * The pending filter task, kept so that a newer keystroke can cancel it before it runs.
     */
    Runnable searchRunnable;
    @BindView(R.id.rv_degree_list)
    RecyclerView rvDegreeList;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.iv_degree_dialog_back)
    ImageView ivBack;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    AvailableDegreeAdapter adapter;
    LinearLayoutManager layoutManager;
    String[] availableDegrees;

    /**
     * Static, so it is shared by every instance and outlives this fragment. onCreate overwrites it
     * from the arguments, and setupDegreeList refills it from MySharedPreferences when it is
     * empty.
     */
    public static Set<String> chosenDegrees=new HashSet<>();

    public static ProfileAvailableDegreeFragment newInstance(Bundle bundle) {
        ProfileAvailableDegreeFragment fragment = new ProfileAvailableDegreeFragment();
        // A null bundle leaves the arguments unset, so onCreate leaves availableDegrees null and
        // chosenDegrees unchanged.
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public void onDegreeToggled(int position) {
        // Any toggle enables Save, even one that brings the set back to its starting state. The
        // position is not used.
        setSaveEnabled(true);
    }

    @OnClick(R.id.iv_degree_dialog_back)
    public void backPress(){
        getActivity().finish();
    }

    @OnClick(R.id.tv_save)
    public void newDegreesSaved(){
        // Null and empty selections never reach storage or the server; the user sees an error and
        // stays on the screen.
        if(chosenDegrees != null && chosenDegrees.size() > 0){
            SharedPreferences settings = AppHolder.getAppContext().getApplicationContext()
                    .getSharedPreferences("local_shared_preference", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putStringSet(ProfileSettingsFragment.categoryKey,chosenDegrees);
            // commit writes synchronously, so the set is stored before the request is made and the
            // activity finishes.
            editor.commit();

            // Joins the degrees with commas and trims the trailing one, so {A, B} gives "A,B," and
            // then "A,B". The order follows the set's iteration order.
            StringBuilder stringBuilder = new StringBuilder();
            for(String degree : chosenDegrees){
                stringBuilder.append(degree).append(",");
            }
            String degrees = "";
            if(stringBuilder.length() > 0){
                degrees = stringBuilder.substring(0, stringBuilder.length() - 1);
            }
            HashMap<String,String> nameValuePairs=new HashMap<>();
            nameValuePairs.put(ProfileApi.degreesKey,degrees);
            ProfileApi profileApi = new ProfileApi();

            String bundle_key = ProfileSettingsFragment.categoryKey;
            // nameValuePairs holds only ProfileApi.degreesKey, so this branch runs only when that
            // key equals ProfileSettingsFragment.categoryKey. It then records categoryKey as the
            // most recently updated field.
            if(nameValuePairs.containsKey(bundle_key)){
                SharedPreferences Settings = AppHolder.getAppContext().getApplicationContext()
                        .getSharedPreferences("local_shared_preference", Context.MODE_PRIVATE);
                SharedPreferences.Editor Editor = Settings.edit();
                Editor.putString("recent_updated_field", bundle_key);
                Editor.commit();
            }
            // DUMMY is passed as the loading callback, and the activity is finished right after
            // the call returns.
            profileApi.updateProfileSilently(getActivity(), nameValuePairs, LoadingInterface.DUMMY);
            Common.hideKeyboard(etEducationSearch, getActivity());
            getActivity().finish();
        }else{
            Common.showError(getActivity(),getString(R.string.profile_atleast_1_degree));
        }
    }

    @OnClick(R.id.iv_close)
    public void onCloseClick(){
        // Restores the title bar and hides and empties the search field. Emptying the text fires
        // the watcher, which resets the list to all degrees.
        tvTitle.setVisibility(View.VISIBLE);
        ivBack.setVisibility(View.VISIBLE);
        etEducationSearch.setVisibility(View.GONE);
        etEducationSearch.setText("");
        ivSearch.setVisibility(View.VISIBLE);
        ivClose.setVisibility(View.GONE);
        Common.hideKeyboard(etEducationSearch, getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            availableDegrees = getArguments().getStringArray("available_degrees");
            // Replaces the shared chosenDegrees with the initial choice from the arguments,
            // discarding any set left by an earlier instance.
            chosenDegrees = Common.toSet(getArguments().getStringArrayList("initial_chosen_degrees"));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(com.dornerio.tbapp.R.layout.fragment_available_degree, container, false);
        ButterKnife.bind(this, view);
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        etEducationSearch.setVisibility(View.GONE);
        ivClose.setVisibility(View.GONE);
        ivSearch.setVisibility(View.VISIBLE);
        // Save starts disabled and only a degree toggle enables it.
        setSaveEnabled(false);

        setupSearchWatcher();
        setupDegreeList(availableDegrees);
        return view;
    }

    @OnClick(R.id.iv_search)
    public void onSearchClick(){
        tvTitle.setVisibility(View.GONE);
        ivBack.setVisibility(View.GONE);
        etEducationSearch.setVisibility(View.VISIBLE);
        // Clearing the text fires the watcher's empty branch, which shows the full list.
        etEducationSearch.setText("");
        ivSearch.setVisibility(View.GONE);
        ivClose.setVisibility(View.VISIBLE);
        KeyboardUtils.showKeyboard(getActivity(), etEducationSearch);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so bus events arrive only while the fragment
        // is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    public void setSaveEnabled(boolean isEnabled) {
        if (isEnabled) {
            tvSave.setEnabled(true);
        } else {
            tvSave.setEnabled(false);
        }
    }

    public void filterDegrees() {
        if(etEducationSearch != null && etEducationSearch.getText() != null){
            String searchedStringTmp = etEducationSearch.getText().toString();
            ArrayList<String> list = new ArrayList<>();
            for (String degree : availableDegrees) {
                // Matches substrings without regard to case: a search for "sci" keeps "Computer
                // Science", because "computer science" contains "sci".
                if (degree.toLowerCase().contains(searchedStringTmp.toLowerCase())) {
                    list.add(degree);
                }
            }
            String[] listDegrees = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                listDegrees[i] = list.get(i);
            }
            setupDegreeList(listDegrees);
        }
    }

    public void setupSearchWatcher() {
        textWatcher = new TextWatcher() {
            // The Handler binds to the thread that runs setupSearchWatcher, which is the main
            // thread when called from onCreateView, so the delayed filter runs there as well.
            private Handler handler = new Handler();

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable search) {
                // Non-empty text schedules a filter 500 ms later and cancels any filter still
                // pending, so typing "math" quickly runs one filter instead of four. Empty text
                // restores the full list at once.
                if (search != null && search.length() > 0) {
                    if (searchRunnable != null) {
                        handler.removeCallbacks(searchRunnable);
                    }
                    searchRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // A filter still pending when the fragment is closed is dropped.
                            if (isAdded()) filterDegrees();
                        }
                    };
                    handler.postDelayed(searchRunnable, 500);
                } else {
                    setupDegreeList(availableDegrees);
                }
            }
        };

        etEducationSearch.addTextChangedListener(textWatcher);
    }

    public void setupDegreeList(String[] availableDegrees) {
        Log.e("setupui ","executed");
        // A null or empty choice is refilled from MySharedPreferences.getDegrees and the title
        // shows no count. Otherwise the title shows the count, for example the title string
        // followed by " - 3" for three chosen degrees.
        if (chosenDegrees == null || chosenDegrees.size()==0) {
            chosenDegrees = MySharedPreferences.getDegrees();
            tvTitle.setText(getString(R.string.profile_select_education));
        } else {
            tvTitle.setText(String.format(Locale.US, "%s - %d", getString(R.string.profile_select_education),
                    chosenDegrees.size()));
        }

        // A new layout manager and adapter are built on every call, so each filter replaces the
        // whole list. The adapter also receives tvTitle and this fragment as its toggle listener.
        layoutManager = new LinearLayoutManager(getActivity());
        this.adapter = new AvailableDegreeAdapter(getActivity(), availableDegrees
                , tvTitle, this);
        rvDegreeList.setLayoutManager(layoutManager);
        rvDegreeList.setAdapter(adapter);
    }

    public void onEvent(EventBusVo event) {

    }


}
