/*
 * Each accessor either returns one private field or assigns one, with no computing or checking.
 * The long list of methods therefore collapses onto a much smaller set of stored values, and the
 * last setter called through any of a field's names decides what all of its getters return.
 * Strings start empty, boolean flags start false, numberOfTests starts at 0 and productCost starts
 * null, and a getter called before any setter returns those defaults. Setters keep their argument
 * as given, so a null string passed in comes back null. Several boolean fields take both a setIsX
 * and a setX setter that behave identically.
 */
package analytics.payment;

/**
 * A test series as shown to the user, for the interested-in-test-series event. Callers name
 * several fields in more than one way; each name after the first is another name for the same
 * field.
 */
public class TestSeriesInfo {

    /**
     * productName is also the name: setName("Series A") makes getProductName() return "Series A".
     */
    private String productName = "";
    /**
     * getId and setId share productId.
     */
    private String productId = "";
    /**
     * Typed Object with no initializer, so it is null until setProductCost or setPrice runs.
     * Either getter then returns whatever was last passed, of any type.
     */
    private Object productCost;
    /**
     * Read by isPurchasable and isPurchaseCardShown and written by setIsPurchasable,
     * setPurchasable and setPurchaseCardShown, so a shown purchase card and purchasability are one
     * flag.
     */
    private boolean isPurchasable;
    /**
     * getScreenName and setScreenName share screen.
     */
    private String screen = "";
    /**
     * Defaults to 0 and has three pairs: setTotalTestCount(12) makes getNumberOfTests() and
     * getTotalTests() both return 12.
     */
    private int numberOfTests;
    /**
     * isCouponApplied and setCouponApplied also read and write this flag, so
     * setCouponApplied(true) makes isPassRequired() return true.
     */
    private boolean isPassRequired;
    /**
     * Reached through four getters (isHasExpiredPass, isGlobalPassExpired, isPassExpired and
     * getHasExpiredPass) and four setters. Any of the setters changes what all four getters
     * return.
     */
    private boolean hasExpiredPass;
    /**
     * Like hasExpiredPass, this has four getters and four setters over one field. The expired and
     * active flags are separate fields and are not checked against each other, so both can be true
     * at once.
     */
    private boolean hasActivePass;
    /**
     * getSource and setSource share clickText: setSource("banner") makes getClickText() return
     * "banner".
     */
    private String clickText = "";
    /**
     * getCoupon and setCoupon share couponCode.
     */
    private String couponCode = "";
    /**
     * Three getters (isHasExpiredCoursePass, isTbPassExpired and getHasExpiredCoursePass) and
     * three setters share this flag, which is independent of hasExpiredPass.
     */
    private boolean hasExpiredCoursePass;
    /**
     * Three getters and three setters share this flag, in the same pattern as
     * hasExpiredCoursePass.
     */
    private boolean hasActiveCoursePass;
    /**
     * isFree has one getter and two setters, setIsFree and setFree, with the same effect.
     */
    private boolean isFree;
    /**
     * getExamGroup and setExamGroup share examCode.
     */
    private String examCode = "";
    /**
     * getTargetIds and setTargetIds work on this same single String, not a list, and the same
     * holds for targetGroupIds and superGroupIds below.
     */
    private String targetId = "";
    /**
     * target, targetGroup and superGroup each have three getters (the plain one, a Title one and a
     * Titles one) and three matching setters, all on one String. For example, setTargetTitles("A")
     * makes getTarget() return "A".
     */
    private String target = "";
    private String targetGroupId = "";
    private String targetGroup = "";
    private String superGroupId = "";
    private String superGroup = "";
    /**
     * getAction and setAction share course, so setting an action replaces the course value.
     */
    private String course = "";
    /**
     * module and thirdPartyName each have one getter and one setter and no other name.
     */
    private String module = "";
    /**
     * isLoggedIn and isThirdParty each have one getter and two setters, setIsX and setX, that
     * store the same flag.
     */
    private boolean isLoggedIn;
    private boolean isThirdParty;
    private String thirdPartyName = "";

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getName() {
        return productName;
    }

    public void setName(String productName) {
        this.productName = productName;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getId() {
        return productId;
    }

    public void setId(String productId) {
        this.productId = productId;
    }

    public Object getProductCost() {
        return productCost;
    }

    public void setProductCost(Object productCost) {
        this.productCost = productCost;
    }

    public Object getPrice() {
        return productCost;
    }

    public void setPrice(Object productCost) {
        this.productCost = productCost;
    }

    /**
     * Read through this or isPurchaseCardShown: after setPurchaseCardShown(false) both return
     * false, whichever setter set it true before.
     */
    public boolean isPurchasable() {
        return isPurchasable;
    }

    public void setIsPurchasable(boolean isPurchasable) {
        this.isPurchasable = isPurchasable;
    }

    public void setPurchasable(boolean isPurchasable) {
        this.isPurchasable = isPurchasable;
    }

    public boolean isPurchaseCardShown() {
        return isPurchasable;
    }

    public void setPurchaseCardShown(boolean isPurchasable) {
        this.isPurchasable = isPurchasable;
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

    public int getNumberOfTests() {
        return numberOfTests;
    }

    public void setNumberOfTests(int numberOfTests) {
        this.numberOfTests = numberOfTests;
    }

    public int getTotalTests() {
        return numberOfTests;
    }

    public void setTotalTests(int numberOfTests) {
        this.numberOfTests = numberOfTests;
    }

    public int getTotalTestCount() {
        return numberOfTests;
    }

    public void setTotalTestCount(int numberOfTests) {
        this.numberOfTests = numberOfTests;
    }

    public boolean isPassRequired() {
        return isPassRequired;
    }

    public void setIsPassRequired(boolean isPassRequired) {
        this.isPassRequired = isPassRequired;
    }

    public void setPassRequired(boolean isPassRequired) {
        this.isPassRequired = isPassRequired;
    }

    public boolean isCouponApplied() {
        return isPassRequired;
    }

    public void setCouponApplied(boolean isPassRequired) {
        this.isPassRequired = isPassRequired;
    }

    /**
     * isHasExpiredPass and isPassExpired both read hasExpiredPass, so a pass marked expired
     * through setGlobalPassExpired(true) reads true through either.
     */
    public boolean isHasExpiredPass() {
        return hasExpiredPass;
    }

    public void setHasExpiredPass(boolean hasExpiredPass) {
        this.hasExpiredPass = hasExpiredPass;
    }

    public boolean isGlobalPassExpired() {
        return hasExpiredPass;
    }

    public void setGlobalPassExpired(boolean hasExpiredPass) {
        this.hasExpiredPass = hasExpiredPass;
    }

    public boolean isPassExpired() {
        return hasExpiredPass;
    }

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

    public boolean isGlobalPassActive() {
        return hasActivePass;
    }

    public void setGlobalPassActive(boolean hasActivePass) {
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

    public String getClickText() {
        return clickText;
    }

    public void setClickText(String clickText) {
        this.clickText = clickText;
    }

    public String getSource() {
        return clickText;
    }

    public void setSource(String clickText) {
        this.clickText = clickText;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public String getCoupon() {
        return couponCode;
    }

    public void setCoupon(String couponCode) {
        this.couponCode = couponCode;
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

    public void setTbPassExpired(boolean hasExpiredCoursePass) {
        this.hasExpiredCoursePass = hasExpiredCoursePass;
    }

    public void setIsTbPassExpired(boolean hasExpiredCoursePass) {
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

    public void setTbPassActive(boolean hasActiveCoursePass) {
        this.hasActiveCoursePass = hasActiveCoursePass;
    }

    public void setIsTbPassActive(boolean hasActiveCoursePass) {
        this.hasActiveCoursePass = hasActiveCoursePass;
    }

    public boolean isFree() {
        return isFree;
    }

    public void setIsFree(boolean isFree) {
        this.isFree = isFree;
    }

    public void setFree(boolean isFree) {
        this.isFree = isFree;
    }

    public String getExamCode() {
        return examCode;
    }

    public void setExamCode(String examCode) {
        this.examCode = examCode;
    }

    public String getExamGroup() {
        return examCode;
    }

    public void setExamGroup(String examCode) {
        this.examCode = examCode;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    /**
     * Despite the plural name, this returns the single targetId String exactly as last stored by
     * setTargetId or setTargetIds.
     */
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

    public String getTargetTitle() {
        return target;
    }

    public void setTargetTitle(String target) {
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

    public String getTargetGroupTitle() {
        return targetGroup;
    }

    public void setTargetGroupTitle(String targetGroup) {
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

    public String getSuperGroupTitle() {
        return superGroup;
    }

    public void setSuperGroupTitle(String superGroup) {
        this.superGroup = superGroup;
    }

    public String getSuperGroupTitles() {
        return superGroup;
    }

    public void setSuperGroupTitles(String superGroup) {
        this.superGroup = superGroup;
    }

    public String getCourse() {
        return course;
    }

    public void setCourse(String course) {
        this.course = course;
    }

    public String getAction() {
        return course;
    }

    public void setAction(String course) {
        this.course = course;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public boolean isLoggedIn() {
        return isLoggedIn;
    }

    public void setIsLoggedIn(boolean isLoggedIn) {
        this.isLoggedIn = isLoggedIn;
    }

    public void setLoggedIn(boolean isLoggedIn) {
        this.isLoggedIn = isLoggedIn;
    }

    public boolean isThirdParty() {
        return isThirdParty;
    }

    public void setIsThirdParty(boolean isThirdParty) {
        this.isThirdParty = isThirdParty;
    }

    public void setThirdParty(boolean isThirdParty) {
        this.isThirdParty = isThirdParty;
    }

    public String getThirdPartyName() {
        return thirdPartyName;
    }

    public void setThirdPartyName(String thirdPartyName) {
        this.thirdPartyName = thirdPartyName;
    }

    /**
     * These get-prefixed getters return the same four pass fields as the is-prefixed getters
     * above, so getHasActivePass() and isHasActivePass() always agree.
     */
    public boolean getHasExpiredPass() {
        return hasExpiredPass;
    }

    public boolean getHasActivePass() {
        return hasActivePass;
    }

    /**
     * getHasExpiredCoursePass and getHasActiveCoursePass likewise mirror isTbPassExpired and
     * isTbPassActive.
     */
    public boolean getHasExpiredCoursePass() {
        return hasExpiredCoursePass;
    }

    public boolean getHasActiveCoursePass() {
        return hasActiveCoursePass;
    }
}
