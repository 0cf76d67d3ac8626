/*
 * Wraps an untyped item list as one PlansRowItem row, passing 1 and 0 to that base along with the
 * position.
 */
package app.plans;

import java.util.ArrayList;

public class GroupSection extends PlansRowItem {
    public ArrayList<Object> items;

    public GroupSection(ArrayList<Object> items, int position) {
        super(1, 0, position);
        this.items = items;
    }
}
