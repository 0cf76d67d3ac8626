package analyticsattributes;

public class TestSeriesEnrolledEventAttributes {

    private String productName = "";
    private String productId = "";
    private String productCost = "";
    private String selectedExamId = "";
    private String selectedExamName = "";
    private String screen = "";
    private String globalPassExpired = "";
    private String globalPassActive = "";
    private String source = "";
    private String tbPassExpired = "";
    private String tbPassActive = "";
    private String free = "";
    private String targetId = "";
    private String targetTitle = "";
    private String targetGroupId = "";
    private String targetGroupTitle = "";
    private String target = "";

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductCost() {
        return productCost;
    }

    public void setProductCost(String productCost) {
        this.productCost = productCost;
    }

    public String getSelectedExamId() {
        return selectedExamId;
    }

    public void setSelectedExamId(String selectedExamId) {
        this.selectedExamId = selectedExamId;
    }

    public String getSelectedExamName() {
        return selectedExamName;
    }

    public void setSelectedExamName(String selectedExamName) {
        this.selectedExamName = selectedExamName;
    }

    public String getScreen() {
        return screen;
    }

    public void setScreen(String screen) {
        this.screen = screen;
    }

    public String getGlobalPassExpired() {
        return globalPassExpired;
    }

    public void setGlobalPassExpired(String globalPassExpired) {
        this.globalPassExpired = globalPassExpired;
    }

    public String getGlobalPassActive() {
        return globalPassActive;
    }

    public void setGlobalPassActive(String globalPassActive) {
        this.globalPassActive = globalPassActive;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getTbPassExpired() {
        return tbPassExpired;
    }

    public void setTbPassExpired(String tbPassExpired) {
        this.tbPassExpired = tbPassExpired;
    }

    public String getTbPassActive() {
        return tbPassActive;
    }

    public void setTbPassActive(String tbPassActive) {
        this.tbPassActive = tbPassActive;
    }

    public String getFree() {
        return free;
    }

    public void setFree(String free) {
        this.free = free;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getTargetTitle() {
        return targetTitle;
    }

    public void setTargetTitle(String targetTitle) {
        this.targetTitle = targetTitle;
    }

    public String getTargetGroupId() {
        return targetGroupId;
    }

    public void setTargetGroupId(String targetGroupId) {
        this.targetGroupId = targetGroupId;
    }

    public String getTargetGroupTitle() {
        return targetGroupTitle;
    }

    public void setTargetGroupTitle(String targetGroupTitle) {
        this.targetGroupTitle = targetGroupTitle;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

}
