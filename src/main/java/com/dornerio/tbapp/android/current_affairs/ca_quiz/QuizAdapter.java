/*
 * Feeds a RecyclerView with daily quiz rows. It uses view type 0 for DailyQuizQuizItem entries,
 * bound through DailyQuizViewHolder, and type 1 for header entries, bound through BlogsViewHolder.
 * The constructor records the first quiz's servesOn value as the last seen quiz and copies the
 * given list into items. getItemViewType then drives both onCreateViewHolder and the group checks,
 * so each quiz row learns whether it starts or ends a run of rows of the same type.
 */
package com.dornerio.tbapp.android.current_affairs.ca_quiz;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.tbapp.R;
import com.dornerio.tbapp.android.dailyquiz.list.DailyQuizViewHolder;
import com.dornerio.tbapp.models.dailyQuiz.DailyQuizQuizItem;
import com.dornerio.tbapp.prefs.MySharedPreferences;

import java.util.ArrayList;

public class QuizAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Raw list so quiz items and header items can sit side by side; getItemViewType tells them
     * apart by instanceof.
     */
    private ArrayList items;
    private DailyQuizViewHolder.OnQuizClickListener listener;

    public QuizAdapter(Context context, ArrayList<DailyQuizQuizItem> quizList, DailyQuizViewHolder.OnQuizClickListener listener) {
        this.listener = listener;
        this.items = new ArrayList();

        // quizList must hold at least one element, since get(0) throws IndexOutOfBoundsException
        // on an empty list.
        MySharedPreferences.setLastSeenQuiz(quizList.get(0).quiz.servesOn);
        ArrayList tempList = new ArrayList<>(quizList);
        items.addAll(tempList);
    }

    private void bindHeader(QuizHeaderItem header, BlogsViewHolder holder) {
        holder.readMoreView.setText(header.title);
    }

    /**
     * A row is first in its group at index 0, or when the row above has another view type; with
     * three quiz rows only index 0 qualifies.
     */
    private boolean isFirstInGroup(final int index) {
        if (index == 0) {
            return true;
        }

        final int previousGroup = getItemViewType(index - 1);
        final int currentGroup = getItemViewType(index);
        return currentGroup != previousGroup;

    }

    /**
     * Mirror of isFirstInGroup: the last index, or a row whose next row has another type; with
     * three quiz rows only index 2 qualifies.
     */
    private boolean isLastInGroup(final int index) {
        if ((getItemCount() - 1) == index) {
            return true;
        }

        final int nextGroup = getItemViewType(index + 1);
        final int currentGroup = getItemViewType(index);

        return currentGroup != nextGroup;
    }

    public class QuizHeaderItem {
        String title;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (items.get(position) instanceof DailyQuizQuizItem) {
            return 0;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The casts hold because onCreateViewHolder built the holder from the same getItemViewType
        // value; note that bind takes isLast before isFirst.
        if (items.get(position) instanceof DailyQuizQuizItem) {
            ((DailyQuizViewHolder) holder).bind((DailyQuizQuizItem) items.get(position), listener,
                    isLastInGroup(position), isFirstInGroup(position));
        } else if (items.get(position) instanceof QuizHeaderItem) {
            bindHeader((QuizHeaderItem) items.get(position), (BlogsViewHolder) holder);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // holder stays null only for a view type other than 0 or 1.
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        switch (viewType) {
            case 0:
                view = inflater.inflate(R.layout.list_item_daily_quiz, parent, false);
                holder = new DailyQuizViewHolder(view);
                break;
            case 1:
                view = inflater.inflate(R.layout.dashboard_item_got_to_blogs, parent, false);
                holder = new BlogsViewHolder(view);
                break;
        }
        return holder;
    }

    public static class BlogsViewHolder extends RecyclerView.ViewHolder {

        public TextView readMoreView;

        public BlogsViewHolder(View v) {
            super(v);
            View goToBlogsView = v.findViewById(R.id.go_to_blogs);
            readMoreView = (TextView) v.findViewById(R.id.read_more);
        }
    }

}
