/*
 * Holds the daily quiz list in a SortedList whose ordering comes from the callback built by
 * DailyQuizDataItem.getCallBack, and turns each entry into one of three rows by its type field: 0
 * a section title, 1 a quiz, 2 a subject. addQuizItem inserts an item and adds a section title
 * item when that item's section differs from the one just above it. At bind time each quiz or
 * subject row is told whether it starts or ends a run of same-type rows, found by comparing view
 * types with its neighbours. Listeners set beforehand are passed on to the row holders when they
 * bind.
 */
package com.dornerio.tbapp.android.dailyquiz.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;

import com.dornerio.tbapp.R;
import com.dornerio.tbapp.base_question.SectionTitleViewHolder;
import com.dornerio.tbapp.models.dailyQuiz.DailyQuizDataItem;
import com.dornerio.tbapp.models.dailyQuiz.DailyQuizQuizItem;
import com.dornerio.tbapp.models.dailyQuiz.DailyQuizSectionTitleItem;
import com.dornerio.tbapp.models.dailyQuiz.DailyQuizSubjectDataItem;

public class DailyQuizAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Sorted storage for every row; getCallBack receives this adapter, and its ordering decides
     * where each added item, section titles included, lands.
     */
    private SortedList<DailyQuizDataItem> items;
    private DailyQuizViewHolder.OnQuizClickListener quizListener;
    private DailyQuizSubjectViewHolder.OnSubjectClickListener subjectListener;

    public DailyQuizAdapter() {
        this.items = new SortedList<>(DailyQuizDataItem.class, DailyQuizDataItem.getCallBack(this));
    }

    /**
     * A row opens a group when it sits at position 0 or its view type differs from the row above;
     * for types [0, 1, 1] position 1 is first because the row above is a title.
     */
    private boolean isFirstInGroup(int position) {

        if (position == 0) {
            return true;
        }

        int type = getItemViewType(position);
        int previousType = getItemViewType(position - 1);
        return type != previousType;
    }

    /**
     * A row closes a group when it is the last row or the row below has another view type; for
     * types [0, 1, 1] position 2 is last by being the final row, and position 1 is not.
     */
    private boolean isLastInGroup(int position) {

        int size = getItemCount();
        if (size - 1 == position) {
            return true;
        }

        int type = getItemViewType(position);
        int nextType = getItemViewType(position + 1);
        return type != nextType;
    }

    public void addQuizItem(DailyQuizDataItem quizItem) {
        // SortedList.add returns the index the item was placed at, so the check below looks at
        // whatever item now sits just above it.
        int index = items.add(quizItem);
        boolean showHeader = true;
        int previousIndex = index - 1;
        // Index 0 has nothing above it, so showHeader stays true and the first item always gets a
        // title.
        if (index != 0) {
            DailyQuizDataItem existingItem = items.get(previousIndex);
            showHeader = existingItem.section != quizItem.section;
        }

        if (!showHeader) {
            return;
        }

        DailyQuizSectionTitleItem header = new
            DailyQuizSectionTitleItem(quizItem.section);
        // The title goes into the same sorted list, so its position comes from the sort callback,
        // not from the order of these calls.
        items.add(header);
    }

    public void clearItems() {
        items.clear();
    }

    public void setQuizListener(DailyQuizViewHolder.OnQuizClickListener quizListener) {
        this.quizListener = quizListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).type;
    }

    public void setSubjectListener(
         DailyQuizSubjectViewHolder.OnSubjectClickListener subjectListener) {
        this.subjectListener = subjectListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        // The case numbers must match the type values of the item classes, because each branch
        // casts both the item and the holder on that basis.
        switch (viewType) {
            case 1:
                DailyQuizQuizItem quizItem = (DailyQuizQuizItem) items.get(position);
                ((DailyQuizViewHolder) holder)
                    .bind(quizItem, quizListener, isLastInGroup(position), isFirstInGroup(position));
                break;
            case 2:
                DailyQuizSubjectDataItem subjectItem = (DailyQuizSubjectDataItem) items.get(position);
                ((DailyQuizSubjectViewHolder) holder)
                    .bind(subjectItem, subjectListener, isLastInGroup(position),
                        isFirstInGroup(position));
                break;
            case 0:
                DailyQuizSectionTitleItem title = (DailyQuizSectionTitleItem) items.get(position);
                SectionTitleViewHolder sectionHolder = (SectionTitleViewHolder) holder;
                sectionHolder.bind(title.titleResId);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Types 0 and 2 inflate layouts from other resource packages; the holder class returned
        // for a type must match the cast made for the same type in onBindViewHolder.
        switch (viewType) {
            case 1:
                View quizView = inflater.inflate(R.layout.list_item_daily_quiz, parent, false);
                return new DailyQuizViewHolder(quizView);
            case 0:
                View titleView = inflater.inflate(
                    com.dornerio.tbapp.base_question.R.layout.dashboard_section_item, parent, false);
                return new SectionTitleViewHolder(titleView);
            case 2:
                View subjectView = inflater
                    .inflate(R.layout.list_item_daily_quiz_subject, parent, false);
                return new DailyQuizSubjectViewHolder(subjectView);
            default:
                return null;
        }
    }
}
