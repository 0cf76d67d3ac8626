package analytics.payment;

/**
 * The attributes of a test or quiz shared as a challenge to a friend: the test, the screen, its
 * target, type, marks and category, and the medium it was shared through.
 */
public class ChallengeAFriendClickedAttributes {

    private String entityId = "";
    private String screen = "";
    private String entityName = "";
    private String target = "";
    private String type = "";
    private float marks;
    private String category = "";
    private String medium = "";

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public String getScreen() {
        return screen;
    }

    public void setScreen(String screen) {
        this.screen = screen;
    }

    public String getEntityName() {
        return entityName;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public float getMarks() {
        return marks;
    }

    public void setMarks(float marks) {
        this.marks = marks;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getMedium() {
        return medium;
    }

    public void setMedium(String medium) {
        this.medium = medium;
    }

}
