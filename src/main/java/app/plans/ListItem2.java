package app.plans;

public class ListItem2 {
    public int viewType;

    /**
     * Only viewType is stored in the item.
     */
    public ListItem2(int viewType, int category) {
        this.viewType = viewType;
    }
}
