/*
 * Base list item that holds only a mutable view type.
 */
package app.plans;

public class ListItem {
    public int viewType;

    public ListItem(int viewType, int category) {
        this.viewType = viewType;
    }
}
