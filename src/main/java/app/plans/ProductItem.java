/*
 * One product header per test pattern: a title, a detail line, the pattern id used to look up its
 * tests, and a testCount that ReleasePlanFragment raises for each further test.
 */
package app.plans;

public class ProductItem extends RowItem{
    public final String title;
    public final String detail;
    public String patternId;
    public int testCount;
    public ProductItem(int position, String patternId, String title, String detail, int testCount) {
        super(0, position);
        this.patternId = patternId;
        this.title = title;
        this.detail = detail;
        this.testCount = testCount;
    }
}
