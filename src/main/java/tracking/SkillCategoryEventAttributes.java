/*
 * Holds what was clicked, the category name and the screen of a skill category event, each
 * starting as an empty string.
 */
package tracking;

public class SkillCategoryEventAttributes {

    private String clicked = "";
    private String categoryName = "";
    private String screen = "";

    public String getClicked() {
        return clicked;
    }

    public void setClicked(String clicked) {
        this.clicked = clicked;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getScreen() {
        return screen;
    }

    public void setScreen(String screen) {
        this.screen = screen;
    }

    /**
     * Stores the flag as text through the String setter, so true is kept as "true".
     */
    public void setClicked(boolean clicked) {
        setClicked(String.valueOf(clicked));
    }

}
