/*
 * Holds one savings calculator row: a name with its test count and cost, and a selected flag that
 * SavingsViewHolder flips on tap. Its view type is 3.
 */
package app.plans;

public class CalculatorRow extends RowItem{
    public final String name;
    public final int testCount;
    public final int cost;
    public boolean selected;
    public CalculatorRow(int position, String name, int testCount, int cost, boolean selected){
        super(3, position);
        this.name = name;
        this.testCount = testCount;
        this.cost = cost;
        this.selected = selected;
    }
}
