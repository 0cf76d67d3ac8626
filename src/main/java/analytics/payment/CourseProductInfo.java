/*
 * Stores one enrolled series' fields with no behaviour beyond plain reads and writes, and every
 * alias getter or setter touches the same backing field as its main accessor. Several flags can be
 * set under three or four names: hasExpiredPass, for instance, is written by setHasExpiredPass,
 * setIsPassExpired, setPassExpired and setGlobalPassExpired, and read by isHasExpiredPass,
 * isPassExpired and getHasExpiredPass. The last write through any name wins, so
 * setPassActive(true) followed by setGlobalPassActive(false) leaves isPassActive() false. Some
 * aliases exist only as setters, and their field is read back under another name.
 */
package analytics.payment;

/**
 * A test series the user enrolled in, with the user's pass state and the series' exam, target,
 * target group and super group. Callers name several fields in more than one way; each name
 * after the first is another name for the same field.
 */
public class CourseProductInfo {

    /**
     * Text fields start as empty strings, so a value that was never set reads as "" instead of
     * null.
     */
    private String productName = "";
    private String productId = "";
    /**
     * Typed as Object and left null until set, unlike the string fields; setProductCost and
     * setPrice both store whatever object is passed, so a reader has to check its type before
     * treating it as a number.
     */
    private Object productCost;
    private String productPrimaryExam = "";
    private String productPrimaryExamCategory = "";
    private String screen = "";
    /**
     * Starts false and is set independently of hasActivePass, so the class keeps no rule that only
     * one of the two is true.
     */
    private boolean hasExpiredPass;
    private boolean hasActivePass;
    private String module = "";
    /**
     * The course pass pair, also read and written under the TbPass names, is separate from the
     * pass pair above, so setting one pair leaves the other unchanged.
     */
    private boolean hasExpiredCoursePass;
    private boolean hasActiveCoursePass;
    /**
     * Written by setIsFree and setFree and read only by isFree().
     */
    private boolean isFree;
    /**
     * Each target, target group and super group keeps its id and its title in separate fields,
     * each also reachable under an Ids or Titles name, and setting an id does not change the
     * matching title.
     */
    private String targetId = "";
    private String target = "";
    private String targetGroupId = "";
    private String targetGroup = "";
    private String superGroupId = "";
    private String superGroup = "";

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

    public Object getProductCost() {
        return productCost;
    }

    /**
     * Stores the reference as given, including null.
     */
    public void setProductCost(Object productCost) {
        this.productCost = productCost;
    }

    public Object getPrice() {
        return productCost;
    }

    public void setPrice(Object productCost) {
        this.productCost = productCost;
    }

    public String getProductPrimaryExam() {
        return productPrimaryExam;
    }

    public void setProductPrimaryExam(String productPrimaryExam) {
        this.productPrimaryExam = productPrimaryExam;
    }

    public String getExamCode() {
        return productPrimaryExam;
    }

    public void setExamCode(String productPrimaryExam) {
        this.productPrimaryExam = productPrimaryExam;
    }

    public String getProductPrimaryExamCategory() {
        return productPrimaryExamCategory;
    }

    public void setProductPrimaryExamCategory(String productPrimaryExamCategory) {
        this.productPrimaryExamCategory = productPrimaryExamCategory;
    }

    public String getExamName() {
        return productPrimaryExamCategory;
    }

    public void setExamName(String productPrimaryExamCategory) {
        this.productPrimaryExamCategory = productPrimaryExamCategory;
    }

    public String getScreen() {
        return screen;
    }

    public void setScreen(String screen) {
        this.screen = screen;
    }

    public String getScreenName() {
        return screen;
    }

    public void setScreenName(String screen) {
        this.screen = screen;
    }

    public boolean isHasExpiredPass() {
        return hasExpiredPass;
    }

    public void setHasExpiredPass(boolean hasExpiredPass) {
        this.hasExpiredPass = hasExpiredPass;
    }

    public boolean isPassExpired() {
        return hasExpiredPass;
    }

    /**
     * setIsPassExpired and setPassExpired differ only in name; both write hasExpiredPass.
     */
    public void setIsPassExpired(boolean hasExpiredPass) {
        this.hasExpiredPass = hasExpiredPass;
    }

    public void setPassExpired(boolean hasExpiredPass) {
        this.hasExpiredPass = hasExpiredPass;
    }

    public boolean isHasActivePass() {
        return hasActivePass;
    }

    public void setHasActivePass(boolean hasActivePass) {
        this.hasActivePass = hasActivePass;
    }

    public boolean isPassActive() {
        return hasActivePass;
    }

    public void setIsPassActive(boolean hasActivePass) {
        this.hasActivePass = hasActivePass;
    }

    public void setPassActive(boolean hasActivePass) {
        this.hasActivePass = hasActivePass;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getSubSection() {
        return module;
    }

    public void setSubSection(String module) {
        this.module = module;
    }

    public boolean isHasExpiredCoursePass() {
        return hasExpiredCoursePass;
    }

    public void setHasExpiredCoursePass(boolean hasExpiredCoursePass) {
        this.hasExpiredCoursePass = hasExpiredCoursePass;
    }

    public boolean isTbPassExpired() {
        return hasExpiredCoursePass;
    }

    public void setIsTbPassExpired(boolean hasExpiredCoursePass) {
        this.hasExpiredCoursePass = hasExpiredCoursePass;
    }

    public void setTbPassExpired(boolean hasExpiredCoursePass) {
        this.hasExpiredCoursePass = hasExpiredCoursePass;
    }

    public boolean isHasActiveCoursePass() {
        return hasActiveCoursePass;
    }

    public void setHasActiveCoursePass(boolean hasActiveCoursePass) {
        this.hasActiveCoursePass = hasActiveCoursePass;
    }

    public boolean isTbPassActive() {
        return hasActiveCoursePass;
    }

    public void setIsTbPassActive(boolean hasActiveCoursePass) {
        this.hasActiveCoursePass = hasActiveCoursePass;
    }

    public void setTbPassActive(boolean hasActiveCoursePass) {
        this.hasActiveCoursePass = hasActiveCoursePass;
    }

    /**
     * Returns the isFree field; the class has no getIsFree, so this is the only reader.
     */
    public boolean isFree() {
        return isFree;
    }

    public void setIsFree(boolean isFree) {
        this.isFree = isFree;
    }

    public void setFree(boolean isFree) {
        this.isFree = isFree;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getTargetIds() {
        return targetId;
    }

    public void setTargetIds(String targetId) {
        this.targetId = targetId;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getTargetTitles() {
        return target;
    }

    public void setTargetTitles(String target) {
        this.target = target;
    }

    public String getTargetGroupId() {
        return targetGroupId;
    }

    public void setTargetGroupId(String targetGroupId) {
        this.targetGroupId = targetGroupId;
    }

    public String getTargetGroupIds() {
        return targetGroupId;
    }

    public void setTargetGroupIds(String targetGroupId) {
        this.targetGroupId = targetGroupId;
    }

    public String getTargetGroup() {
        return targetGroup;
    }

    public void setTargetGroup(String targetGroup) {
        this.targetGroup = targetGroup;
    }

    public String getTargetGroupTitles() {
        return targetGroup;
    }

    public void setTargetGroupTitles(String targetGroup) {
        this.targetGroup = targetGroup;
    }

    public String getSuperGroupId() {
        return superGroupId;
    }

    public void setSuperGroupId(String superGroupId) {
        this.superGroupId = superGroupId;
    }

    public String getSuperGroupIds() {
        return superGroupId;
    }

    public void setSuperGroupIds(String superGroupId) {
        this.superGroupId = superGroupId;
    }

    public String getSuperGroup() {
        return superGroup;
    }

    public void setSuperGroup(String superGroup) {
        this.superGroup = superGroup;
    }

    public String getSuperGroupTitles() {
        return superGroup;
    }

    public void setSuperGroupTitles(String superGroup) {
        this.superGroup = superGroup;
    }

    /**
     * The get-prefixed getters return the same four flags as the is-prefixed ones above, so either
     * naming style reads one value.
     */
    public boolean getHasExpiredPass() {
        return hasExpiredPass;
    }

    public boolean getHasActivePass() {
        return hasActivePass;
    }

    public boolean getHasExpiredCoursePass() {
        return hasExpiredCoursePass;
    }

    public boolean getHasActiveCoursePass() {
        return hasActiveCoursePass;
    }

    /**
     * These setters have no getter of the same name: the exam id is read back with
     * getProductPrimaryExam or getExamCode, and the exam name with getProductPrimaryExamCategory
     * or getExamName.
     */
    public void setSelectedExamId(String productPrimaryExam) {
        this.productPrimaryExam = productPrimaryExam;
    }

    public void setSelectedExamName(String productPrimaryExamCategory) {
        this.productPrimaryExamCategory = productPrimaryExamCategory;
    }

    /**
     * Writes the same flag as setHasExpiredPass, so a later call to either replaces the earlier
     * value.
     */
    public void setGlobalPassExpired(boolean hasExpiredPass) {
        this.hasExpiredPass = hasExpiredPass;
    }

    public void setGlobalPassActive(boolean hasActivePass) {
        this.hasActivePass = hasActivePass;
    }

    /**
     * Writes module, which is read back through getModule or getSubSection.
     */
    public void setSource(String module) {
        this.module = module;
    }

    /**
     * The title setters here write target, targetGroup and superGroup, which are read back by
     * getTarget, getTargetGroup and getSuperGroup or their Titles forms.
     */
    public void setTargetTitle(String target) {
        this.target = target;
    }

    public void setTargetGroupTitle(String targetGroup) {
        this.targetGroup = targetGroup;
    }

    public void setSuperGroupTitle(String superGroup) {
        this.superGroup = superGroup;
    }

}
