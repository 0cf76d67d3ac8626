/*
 * Carries sixty-eight independent String attributes of an event, each with one plain getter and
 * setter and no other logic. No field has an initializer, so an attribute the caller never set
 * reads back as null rather than an empty string. No two accessors share a field, so similar names
 * such as screen, screenName and screenId, or itemId and productId, hold separate values that must
 * be set one by one. Fields and accessors are in alphabetical order.
 */
package analytics.payment;

/**
 * The attributes of a click or screen event, set by the screen and read by the event class that
 * sends them (e.g. SelectScreenClickEvent).
 */
public class AnalyticsEvent {

    /**
     * action, actionLabel, actionWithProductId and subAction are four unrelated fields. A value
     * combining an action with a product ID exists only as whatever string the caller builds,
     * since nothing here joins fields.
     */
    private String action;
    private String actionLabel;
    private String actionWithProductId;
    /**
     * callToAction and ctaText are separate, so a reader of one sees null if the caller filled
     * only the other.
     */
    private String callToAction;
    /**
     * category, categoryId, subCategory and destinationPageCategory each keep their own value.
     * Setting category leaves the other three untouched.
     */
    private String category;
    private String categoryId;
    /**
     * The four click fields (clickInfo, clickPath, clickText, clickType) are set one at a time,
     * and each stays null until its own setter runs.
     */
    private String clickInfo;
    private String clickPath;
    private String clickText;
    private String clickType;
    /**
     * courseName, like every field here, keeps whatever reference the setter receives, null
     * included, with no trimming or check.
     */
    private String courseName;
    private String ctaText;
    /**
     * currentScreen and currentScreenInfo are paired by name only; setting one leaves the other
     * null.
     */
    private String currentScreen;
    private String currentScreenInfo;
    private String destinationPageCategory;
    /**
     * destinationUrl is kept as a plain string; nothing here parses or checks it as a URL.
     */
    private String destinationUrl;
    /**
     * entity, entityName, entityPath and entityType are four separate values, and entityType is
     * not derived from entity.
     */
    private String entity;
    private String entityName;
    private String entityPath;
    private String entityType;
    /**
     * eventId, eventKey, eventLabel and eventName are independent. eventLabel is also separate
     * from label, globalLabel, screenLabel, actionLabel and internalLabel.
     */
    private String eventId;
    private String eventKey;
    private String eventLabel;
    private String eventName;
    /**
     * examTag and goalTag are free strings; no list of allowed tags is checked.
     */
    private String examTag;
    /**
     * fromScreen, fromScreenPath, sourceScreen, parentScreen and parentScreenPath are all
     * separate, so a reader wanting the screen before this one must know which field the caller
     * filled.
     */
    private String fromScreen;
    private String fromScreenPath;
    private String globalLabel;
    private String goalTag;
    /**
     * googleAdsId and googleAdsLabel are ordinary strings, stored and returned without any call
     * into an ads library.
     */
    private String googleAdsId;
    private String googleAdsLabel;
    /**
     * internal, internalLabel, internalLabelName and internalProvider each have their own field.
     */
    private String internal;
    private String internalLabel;
    private String internalLabelName;
    private String internalProvider;
    /**
     * itemId and productId are different fields here, whereas in AddToCartAttributes and
     * CartAttributes the ItemId accessors read and write productId.
     */
    private String itemId;
    private String label;
    private String moduleName;
    /**
     * name, title, screenName, sectionName, moduleName and entityName are all distinct, and none
     * falls back to another when unset.
     */
    private String name;
    /**
     * nextScreen, nextScreenInfo, targetScreen, targetScreenInfo, toScreen and toScreenPath are
     * six separate destination fields.
     */
    private String nextScreen;
    private String nextScreenInfo;
    /**
     * pageUrl is a plain string like destinationUrl, and the two are not linked.
     */
    private String pageUrl;
    private String parentScreen;
    private String parentScreenPath;
    /**
     * productId and productType have no link to screenWithProductId, sectionWithProductId or
     * actionWithProductId; those combined values must be set by the caller.
     */
    private String productId;
    private String productType;
    /**
     * screen, screenId, screenInfo, screenLabel, screenName, screenPath and screenWithProductId
     * are seven separate fields, so setScreenName does not change getScreen.
     */
    private String screen;
    private String screenId;
    private String screenInfo;
    private String screenLabel;
    private String screenName;
    private String screenPath;
    private String screenWithProductId;
    /**
     * section, sectionName and sectionWithProductId each start null and are set independently.
     */
    private String section;
    private String sectionName;
    private String sectionWithProductId;
    /**
     * source and sourceScreen are separate; setting source leaves sourceScreen null.
     */
    private String source;
    private String sourceScreen;
    private String subAction;
    private String subCategory;
    private String targetScreen;
    private String targetScreenInfo;
    private String title;
    private String toScreen;
    private String toScreenPath;
    /**
     * type is separate from productType, entityType and clickType.
     */
    private String type;
    /**
     * value is a String here, while AddToCartAttributes keeps value as an Object, so a number must
     * be turned into text before setValue.
     */
    private String value;
    /**
     * viewId is a string, not a numeric view ID, and is stored exactly as given.
     */
    private String viewId;

    /**
     * Each getter returns the stored reference directly, and null if its setter never ran. Java
     * string concatenation would print such a null as "null".
     */
    public String getAction() {
        return action;
    }

    /**
     * Each setter overwrites the earlier value with no check, so a second call replaces the first,
     * and setAction(null) returns the field to its unset state.
     */
    public void setAction(String action) {
        this.action = action;
    }

    public String getActionLabel() {
        return actionLabel;
    }

    public void setActionLabel(String actionLabel) {
        this.actionLabel = actionLabel;
    }

    public String getActionWithProductId() {
        return actionWithProductId;
    }

    public void setActionWithProductId(String actionWithProductId) {
        this.actionWithProductId = actionWithProductId;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public void setCallToAction(String callToAction) {
        this.callToAction = callToAction;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getClickInfo() {
        return clickInfo;
    }

    public void setClickInfo(String clickInfo) {
        this.clickInfo = clickInfo;
    }

    public String getClickPath() {
        return clickPath;
    }

    public void setClickPath(String clickPath) {
        this.clickPath = clickPath;
    }

    public String getClickText() {
        return clickText;
    }

    public void setClickText(String clickText) {
        this.clickText = clickText;
    }

    public String getClickType() {
        return clickType;
    }

    public void setClickType(String clickType) {
        this.clickType = clickType;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCtaText() {
        return ctaText;
    }

    public void setCtaText(String ctaText) {
        this.ctaText = ctaText;
    }

    public String getCurrentScreen() {
        return currentScreen;
    }

    public void setCurrentScreen(String currentScreen) {
        this.currentScreen = currentScreen;
    }

    public String getCurrentScreenInfo() {
        return currentScreenInfo;
    }

    public void setCurrentScreenInfo(String currentScreenInfo) {
        this.currentScreenInfo = currentScreenInfo;
    }

    public String getDestinationPageCategory() {
        return destinationPageCategory;
    }

    public void setDestinationPageCategory(String destinationPageCategory) {
        this.destinationPageCategory = destinationPageCategory;
    }

    public String getDestinationUrl() {
        return destinationUrl;
    }

    public void setDestinationUrl(String destinationUrl) {
        this.destinationUrl = destinationUrl;
    }

    public String getEntity() {
        return entity;
    }

    public void setEntity(String entity) {
        this.entity = entity;
    }

    public String getEntityName() {
        return entityName;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public String getEntityPath() {
        return entityPath;
    }

    public void setEntityPath(String entityPath) {
        this.entityPath = entityPath;
    }

    public String getEntityType() {
        return entityType;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getEventKey() {
        return eventKey;
    }

    public void setEventKey(String eventKey) {
        this.eventKey = eventKey;
    }

    public String getEventLabel() {
        return eventLabel;
    }

    public void setEventLabel(String eventLabel) {
        this.eventLabel = eventLabel;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getExamTag() {
        return examTag;
    }

    public void setExamTag(String examTag) {
        this.examTag = examTag;
    }

    public String getFromScreen() {
        return fromScreen;
    }

    public void setFromScreen(String fromScreen) {
        this.fromScreen = fromScreen;
    }

    public String getFromScreenPath() {
        return fromScreenPath;
    }

    public void setFromScreenPath(String fromScreenPath) {
        this.fromScreenPath = fromScreenPath;
    }

    public String getGlobalLabel() {
        return globalLabel;
    }

    public void setGlobalLabel(String globalLabel) {
        this.globalLabel = globalLabel;
    }

    public String getGoalTag() {
        return goalTag;
    }

    public void setGoalTag(String goalTag) {
        this.goalTag = goalTag;
    }

    public String getGoogleAdsId() {
        return googleAdsId;
    }

    public void setGoogleAdsId(String googleAdsId) {
        this.googleAdsId = googleAdsId;
    }

    public String getGoogleAdsLabel() {
        return googleAdsLabel;
    }

    public void setGoogleAdsLabel(String googleAdsLabel) {
        this.googleAdsLabel = googleAdsLabel;
    }

    public String getInternal() {
        return internal;
    }

    public void setInternal(String internal) {
        this.internal = internal;
    }

    public String getInternalLabel() {
        return internalLabel;
    }

    public void setInternalLabel(String internalLabel) {
        this.internalLabel = internalLabel;
    }

    public String getInternalLabelName() {
        return internalLabelName;
    }

    public void setInternalLabelName(String internalLabelName) {
        this.internalLabelName = internalLabelName;
    }

    public String getInternalProvider() {
        return internalProvider;
    }

    public void setInternalProvider(String internalProvider) {
        this.internalProvider = internalProvider;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNextScreen() {
        return nextScreen;
    }

    public void setNextScreen(String nextScreen) {
        this.nextScreen = nextScreen;
    }

    public String getNextScreenInfo() {
        return nextScreenInfo;
    }

    public void setNextScreenInfo(String nextScreenInfo) {
        this.nextScreenInfo = nextScreenInfo;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public String getParentScreen() {
        return parentScreen;
    }

    public void setParentScreen(String parentScreen) {
        this.parentScreen = parentScreen;
    }

    public String getParentScreenPath() {
        return parentScreenPath;
    }

    public void setParentScreenPath(String parentScreenPath) {
        this.parentScreenPath = parentScreenPath;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getScreen() {
        return screen;
    }

    public void setScreen(String screen) {
        this.screen = screen;
    }

    public String getScreenId() {
        return screenId;
    }

    public void setScreenId(String screenId) {
        this.screenId = screenId;
    }

    public String getScreenInfo() {
        return screenInfo;
    }

    public void setScreenInfo(String screenInfo) {
        this.screenInfo = screenInfo;
    }

    public String getScreenLabel() {
        return screenLabel;
    }

    public void setScreenLabel(String screenLabel) {
        this.screenLabel = screenLabel;
    }

    public String getScreenName() {
        return screenName;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public String getScreenPath() {
        return screenPath;
    }

    public void setScreenPath(String screenPath) {
        this.screenPath = screenPath;
    }

    public String getScreenWithProductId() {
        return screenWithProductId;
    }

    public void setScreenWithProductId(String screenWithProductId) {
        this.screenWithProductId = screenWithProductId;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public String getSectionWithProductId() {
        return sectionWithProductId;
    }

    public void setSectionWithProductId(String sectionWithProductId) {
        this.sectionWithProductId = sectionWithProductId;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSourceScreen() {
        return sourceScreen;
    }

    public void setSourceScreen(String sourceScreen) {
        this.sourceScreen = sourceScreen;
    }

    public String getSubAction() {
        return subAction;
    }

    public void setSubAction(String subAction) {
        this.subAction = subAction;
    }

    public String getSubCategory() {
        return subCategory;
    }

    public void setSubCategory(String subCategory) {
        this.subCategory = subCategory;
    }

    public String getTargetScreen() {
        return targetScreen;
    }

    public void setTargetScreen(String targetScreen) {
        this.targetScreen = targetScreen;
    }

    public String getTargetScreenInfo() {
        return targetScreenInfo;
    }

    public void setTargetScreenInfo(String targetScreenInfo) {
        this.targetScreenInfo = targetScreenInfo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getToScreen() {
        return toScreen;
    }

    public void setToScreen(String toScreen) {
        this.toScreen = toScreen;
    }

    public String getToScreenPath() {
        return toScreenPath;
    }

    public void setToScreenPath(String toScreenPath) {
        this.toScreenPath = toScreenPath;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getViewId() {
        return viewId;
    }

    public void setViewId(String viewId) {
        this.viewId = viewId;
    }
}
