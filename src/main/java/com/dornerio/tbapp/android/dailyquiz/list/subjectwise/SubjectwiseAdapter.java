/*
 * Shows quiz items in a RecyclerView grouped under section titles, and narrows them with an
 * Android Filter. Quizzes are kept twice: in a plain master list that filtering reads, and in a
 * SortedList that backs what is displayed. Adding quizzes or publishing a filter result feeds each
 * quiz through insertSectionHeader, which adds a title when the quiz begins a new section.
 * Filtering asks the TestFilterManager whether each quiz matches. The result posts a show or hide
 * event on the default EventBus, so the no-match message can be toggled by whoever listens.
 */
package com.dornerio.tbapp.android.dailyquiz.list.subjectwise;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;

import com.dornerio.tbapp.R;
import com.dornerio.tbapp.android.dailyquiz.list.DailyQuizViewHolder;
import com.dornerio.tbapp.base_question.SectionTitleViewHolder;
import com.dornerio.tbapp.models.dailyQuiz.DailyQuizDataItem;
import com.dornerio.tbapp.models.dailyQuiz.DailyQuizQuizItem;
import com.dornerio.tbapp.models.dailyQuiz.DailyQuizSectionTitleItem;
import com.dornerio.tbapp.models.events.EventGeneral;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

public class SubjectwiseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements Filterable {

    /**
     * Unfiltered master list, locked on itself because performFiltering reads it on a worker
     * thread while addQuizzes and clearItems may change it.
     */
    private ArrayList<DailyQuizDataItem> items;
    /**
     * What the RecyclerView shows: quizzes plus section titles, ordered by the callback from
     * DailyQuizDataItem.getCallBack, which is given this adapter.
     */
    private SortedList<DailyQuizDataItem> sortedList;
    private SubjectwiseQuizFilter quizFilter;

    private DailyQuizViewHolder.OnQuizClickListener clickListener;

    /**
     * Decides which quizzes pass the filter; it must be set before filtering runs, because
     * performFiltering calls it without a null check.
     */
    private TestFilterManager filterManager;

    public SubjectwiseAdapter() {
        items = new ArrayList<>();
        sortedList = new SortedList<>(DailyQuizDataItem.class,
                                      DailyQuizDataItem.getCallBack(SubjectwiseAdapter.this));

        quizFilter = new SubjectwiseQuizFilter();
    }

    // adds the item and, if it starts a new section, a title for that section
    private void insertSectionHeader(DailyQuizQuizItem item) {
        // SortedList.add returns the index where the item landed, so the row just above it tells
        // whether its section has already begun.
        int position = sortedList.add(item);
        // At index 0 there is no row above, so the item always gets a title.
        if (position != 0) {
            if (sortedList.get(position - 1).section == item.section) {
                return;
            }
        }

        // The title's position comes from the sorted list's ordering, not from this call.
        sortedList.add(new DailyQuizSectionTitleItem(item.section));
    }

    private boolean isFirstInSection(int position) {
        // A row starts its section when it is first overall or the row above has another view
        // type, e.g. a quiz at 3 right after a title at 2 (types 0 then 1) is first.
        return (position == 0) || getItemViewType(position) != getItemViewType(position -1);
    }

    private boolean isLastInSection(int position) {
        // A row ends its section when it is the last row or the row below has another view type,
        // such as the next section's title.
        return (getItemCount() - 1 == position) || getItemViewType(position) != getItemViewType(position + 1);
    }

    @Override
    public Filter getFilter() {
        return quizFilter;
    }

    @Override
    public int getItemCount() {
        return sortedList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return sortedList.get(position).type;
    }

    public void addQuizzes(ArrayList<DailyQuizQuizItem> quizItems) {

        // Same lock as performFiltering, so a filter pass never iterates while the list grows.
        synchronized (items) {
            items.addAll(quizItems);
        }

        // Each quiz goes into the displayed list at once, unfiltered; a later filter pass rebuilds
        // the display from the master list.
        for(DailyQuizQuizItem item : quizItems) {
            insertSectionHeader(item);
        }
    }

    public void clearItems(){
        synchronized (items) {
            items.clear();
        }
        // Both lists are emptied, then notifyDataSetChanged redraws the now-empty list.
        sortedList.clear();
        notifyDataSetChanged();
    }

    public void setFilterManager(TestFilterManager filterManager) {
        this.filterManager = filterManager;
    }

    public void setClickListener(DailyQuizViewHolder.OnQuizClickListener clickListener) {
        this.clickListener = clickListener;
    }

    // view type 0 is a section title, 1 is a quiz
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        int viewType = getItemViewType(position);
        switch (viewType) {
            case 0: {
                SectionTitleViewHolder titleViewHolder = (SectionTitleViewHolder) holder;

                DailyQuizSectionTitleItem item = (DailyQuizSectionTitleItem) sortedList.get(position);

                titleViewHolder.bindTitle(item.titleResId);
                break;
            }

            case 1:
                DailyQuizViewHolder quizViewHolder = (DailyQuizViewHolder) holder;

                DailyQuizQuizItem item = (DailyQuizQuizItem) sortedList.get(position);

                // The last two arguments are worked out at bind time from the view types of the
                // neighbouring rows.
                quizViewHolder.bind(item, clickListener,
                        isLastInSection(position), isFirstInSection(position));
                break;
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case 0:
                return new SectionTitleViewHolder
                        (inflater.inflate(com.dornerio.tbapp.base_question.R.layout.dashboard_section_item, parent, false));

            case 1:
                return new DailyQuizViewHolder(inflater.inflate(R.layout.list_item_daily_quiz, parent, false));

        }

        return viewHolder;
    }

    /**
     * Filter runs performFiltering on a worker thread and publishResults on the UI thread, so the
     * first only reads the master list and the second only touches the displayed list.
     */
    private class SubjectwiseQuizFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            FilterResults results = new FilterResults();
            ArrayList<DailyQuizQuizItem> filteredList = new ArrayList<>();

            synchronized (items) {
                for(int i = 0; i < items.size(); i++) {
                    // Only DailyQuizQuizItem entries are checked, and the type test guards the
                    // casts that follow.
                    if(items.get(i) instanceof DailyQuizQuizItem
                            && filterManager.matches(((DailyQuizQuizItem) items.get(i)).quiz))
                    {
                        filteredList.add(((DailyQuizQuizItem) items.get(i)));
                    }
                }
            }

            results.values = filteredList;
            results.count = filteredList.size();

            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            ArrayList<DailyQuizQuizItem> filteredList = (ArrayList<DailyQuizQuizItem>)filterResults.values;
            // The display is rebuilt from scratch, so titles come back only for sections that
            // still have at least one quiz.
            sortedList.clear();


            if (filteredList != null) {
                for (DailyQuizQuizItem item : filteredList) {
                    insertSectionHeader(item);
                }
            }

            // An empty result posts SHOW_NO_QUIZ_ON_FILTER and any other result
            // HIDE_NO_QUIZ_ON_FILTER; SubjectwisePresenter turns these into the view's message
            // calls.
            if (sortedList.size() == 0) {
                EventBus.getDefault().post(new EventGeneral(EventGeneral.Type.SHOW_NO_QUIZ_ON_FILTER));
            } else {
                EventBus.getDefault().post(new EventGeneral(EventGeneral.Type.HIDE_NO_QUIZ_ON_FILTER));
            }

            notifyDataSetChanged();
        }
    }
}
