/*
 * Base of every row type here: a view type that the adapters switch on and a position that orders
 * the rows. getCallback lazily builds one shared SortedList callback that sorts by position and
 * leaves all change hooks empty. Lists that use it therefore never notify their adapter on their
 * own.
 */
package app.plans;

import androidx.recyclerview.widget.SortedList;

import com.dornerio.tbapp.models.misc.ProductBundle;

public class RowItem {
    public int viewType;
    public int position;
    /**
     * Not set by the constructor, so it stays null unless assigned.
     */
    public ProductBundle bundle;
    public RowItem(int viewType, int position) {
        this.viewType = viewType;
        this.position = position;
    }

    /**
     * One instance is shared by every SortedList here and built on first request.
     */
    private static SortedList.Callback<RowItem> diffCallback;
    private static void createCallback(){
        diffCallback = new SortedList.Callback<RowItem>() {

            @Override
            public int compare(RowItem o1, RowItem o2) {
                // A negative difference puts o1 first; for example, positions 3 and 7 give -4.
                // Positions here are list indexes or yyMMdd values of at most six digits, so the
                // difference stays within int range.
                return o1.position - o2.position;
            }

            @Override
            public void onChanged(int position, int count) {

            }

            @Override
            public boolean areContentsTheSame(RowItem oldItem, RowItem newItem) {
                // Object.equals, which is identity unless a subclass overrides it.
                return oldItem.equals(newItem);
            }

            @Override
            public boolean areItemsTheSame(RowItem oldItem, RowItem newItem) {
                // Never matches, so SortedList keeps every added item, including ones with equal
                // position.
                return false;
            }

            @Override
            public void onMoved(int position, int count) {

            }

            @Override
            public void onRemoved(int position, int count) {

            }

            // Like the other change hooks this is empty, so whoever owns the list has to notify
            // its adapter.
            @Override
            public void onInserted(int position, int count) {

            }
        };
    }

    /**
     * Builds the callback on the first call; later calls return the same instance.
     */
    public static SortedList.Callback<RowItem> getCallback(){
        if(diffCallback==null){
            createCallback();
        }
        return diffCallback;
    }
}
