package analytics;

/**
 * A similar doubt opened: the doubt, how many answers it has, whether it is solved (1) and has
 * images (1), its tag and the kind of entity it was asked on.
 */
public class PaymentAnalyticsEvent {

    private String id = "";
    private String answersCount = "";
    private int solved;
    private int imageCount;
    private String tagName = "";
    private String entityType = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAnswersCount() {
        return answersCount;
    }

    public void setAnswersCount(String answersCount) {
        this.answersCount = answersCount;
    }

    public int getSolved() {
        return solved;
    }

    public void setSolved(int solved) {
        this.solved = solved;
    }

    public int getImageCount() {
        return imageCount;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getEntityType() {
        return entityType;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

}
