package com.dornerio.tbapp.models.dailyQuiz;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;
import androidx.recyclerview.widget.SortedListAdapterCallback;

/**
 * A row of the daily quiz lists. type picks the row's layout (0 a section title, 1 a quiz, 2 a
 * subject); section groups the rows, and within a section the title comes first and the rest
 * keep their order.
 */
public abstract class DailyQuizDataItem {
    public static final int TYPE_TITLE = 0;
    public static final int TYPE_QUIZ = 1;
    public static final int TYPE_SUBJECT = 2;

    public static final int SECTION_TODAY = 1;
    public static final int SECTION_SAME_DAY = 2;
    public static final int SECTION_SUBJECTS = 3;
    public static final int SECTION_OTHER_DAY = 4;

    public int type;
    public int section;

    protected DailyQuizDataItem(int type, int section) {
        this.type = type;
        this.section = section;
    }

    /** The row's place within its section; a section title comes before every other row. */
    protected abstract int getOrder();

    /** What identifies the row across updates. */
    protected abstract String getKey();

    public static SortedList.Callback<DailyQuizDataItem> getCallBack(RecyclerView.Adapter adapter) {
        return new SortedListAdapterCallback<DailyQuizDataItem>(adapter) {
            @Override
            public int compare(DailyQuizDataItem o1, DailyQuizDataItem o2) {
                if (o1.section != o2.section) return Integer.compare(o1.section, o2.section);
                if (o1.type == TYPE_TITLE || o2.type == TYPE_TITLE) {
                    return Integer.compare(o1.type == TYPE_TITLE ? 0 : 1, o2.type == TYPE_TITLE ? 0 : 1);
                }
                return Integer.compare(o1.getOrder(), o2.getOrder());
            }

            @Override
            public boolean areContentsTheSame(DailyQuizDataItem oldItem, DailyQuizDataItem newItem) {
                return oldItem.equals(newItem);
            }

            @Override
            public boolean areItemsTheSame(DailyQuizDataItem item1, DailyQuizDataItem item2) {
                return item1.type == item2.type && item1.section == item2.section
                        && item1.getKey().equals(item2.getKey());
            }
        };
    }
}
