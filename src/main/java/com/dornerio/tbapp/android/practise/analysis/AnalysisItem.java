/*
 * Base row for the analysis list: it records the section and view type and folds the section's
 * position and the item's index into one integer sort key. A lazily built SortedList callback,
 * shared by every item, orders rows by that key.
 */
package com.dornerio.tbapp.android.practise.analysis;

import androidx.recyclerview.widget.SortedList;

public class AnalysisItem {

    public int                                  sortKey;
    public ZensaVexAnalysisRows.ViewType     viewType;
    public ZensaVexAnalysisRows.AnalysisSection section;
    private static SortedList.Callback<AnalysisItem> diffCallback;

    public AnalysisItem(ZensaVexAnalysisRows.AnalysisSection section, ZensaVexAnalysisRows.ViewType viewType, int count) {
        this.viewType = viewType;
        this.section = section;
        // Section position and item index, each zero-padded to three digits
        sortKey = Integer.parseInt(formatIndex(section.position) + formatIndex(count));
    }

    private static void initDiffCallback() {
        // Items are ordered by sortKey, no two entries are ever matched as the same item, and the
        // change notifications are empty, so a SortedList using this callback informs no adapter.
        diffCallback = new SortedList.Callback<AnalysisItem>() {
            @Override
            public boolean areContentsTheSame(AnalysisItem oldItem, AnalysisItem newItem) {
                return oldItem.equals(newItem);
            }

            @Override
            public boolean areItemsTheSame(AnalysisItem oldItem, AnalysisItem newItem) {
                return false;
            }

            @Override
            public int compare(AnalysisItem o1, AnalysisItem o2) {
                return o1.sortKey - o2.sortKey;
            }

            @Override public void onMoved(int fromPosition, int toPosition) {}

            @Override public void onInserted(int position, int count) {}

            @Override public void onRemoved(int position, int count) {}

            @Override public void onChanged(int position, int count) {}
        };
    }

    /**
     * Pads indexes below 100 to three digits and uses 100 and above as they are. For example,
     * section position 2 and index 5 give "002" + "005", parsed as 2005. A negative index yields
     * text like "00-5", which parseInt rejects.
     */
    private String formatIndex(int index) {
        if (index < 100) {
            if (index < 10) return "00" + index;
            else return "0" + index;
        }
        return index + "";
    }

    public static SortedList.Callback<AnalysisItem> getDiffCallback() {
        if (diffCallback == null) initDiffCallback();
        return diffCallback;
    }
}
