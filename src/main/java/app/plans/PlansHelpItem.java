/*
 * Help row data: image resource, title, subtitle; super fixes category 2 and type 1, passing the
 * argument as order.
 */
package app.plans;

public class PlansHelpItem extends PlansRowItem {

  public int imageRes;
  public String title;
  public String subtitle;

  public PlansHelpItem(int category, int imageRes, String title, String subtitle) {
    super(2, 1, category);

    this.imageRes = imageRes;
    this.title = title;
    this.subtitle = subtitle;
  }
}
