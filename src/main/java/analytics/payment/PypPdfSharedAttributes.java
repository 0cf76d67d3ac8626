/*
 * Holds eight attributes of the share, each stored once. testId reads and writes entityId, pdfName
 * does the same for entityName, targetName for target and pdfId for label. Either name of a pair
 * overwrites the same field. Strings start empty and isTestAvailable starts at 0.
 */
package analytics.payment;

/**
 * A previous-year paper shared as a PDF.
 */
public class PypPdfSharedAttributes {

    /**
     * An int flag stored unchecked; it is 0 when never set.
     */
    private int isTestAvailable;
    private String entityId = "";
    private String entityName = "";
    private String target = "";
    private String screen = "";
    private String language = "";
    private String label = "";
    /**
     * medium has no second name and is independent of screen and label.
     */
    private String medium = "";

    public int getIsTestAvailable() {
        return isTestAvailable;
    }

    public void setIsTestAvailable(int isTestAvailable) {
        this.isTestAvailable = isTestAvailable;
    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public String getTestId() {
        return entityId;
    }

    public void setTestId(String entityId) {
        this.entityId = entityId;
    }

    public String getEntityName() {
        return entityName;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    /**
     * Here pdfName is the entity name; in PypPdfDownloadedAttributes it maps to name.
     */
    public String getPdfName() {
        return entityName;
    }

    public void setPdfName(String entityName) {
        this.entityName = entityName;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getTargetName() {
        return target;
    }

    public void setTargetName(String target) {
        this.target = target;
    }

    public String getScreen() {
        return screen;
    }

    public void setScreen(String screen) {
        this.screen = screen;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getPdfId() {
        return label;
    }

    public void setPdfId(String label) {
        this.label = label;
    }

    public String getMedium() {
        return medium;
    }

    public void setMedium(String medium) {
        this.medium = medium;
    }

}
