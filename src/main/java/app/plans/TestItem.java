/*
 * A test row inside a product card (view type 1), whose position ReleasePlanFragment fills with
 * the start date as yyMMdd.
 */
package app.plans;

public class TestItem extends RowItem{
    public final String title;
    public final String subtitle;
    public TestItem(int position, String title, String subtitle) {
        super(1, position);
        this.title = title;
        this.subtitle = subtitle;
    }
}
