/*
 * A list item carrying a section title, always created with view type 0.
 */
package app.plans;

public class HeaderItem extends ListItem {
    public final String title;

    public HeaderItem(int category, String title) {
        super(0, category);
        this.title = title;
    }
}
