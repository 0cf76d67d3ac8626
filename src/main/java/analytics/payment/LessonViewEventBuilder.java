/*
 * Eight private fields back the class: seven strings that start empty and an int position that
 * starts at zero. Most of them have several getter and setter names that all reach the same field.
 * build() reads only type, so the other fields reach an event only through their getters.
 */
package analytics.payment;

/**
 * A search result the user opened. Callers name several fields in more than one way; each name
 * after the first is another name for the same field.
 */
public class LessonViewEventBuilder {

    private String searchId = "";
    /**
     * Id, LessonId, ModuleId and ChapterId also write here, so setting a lesson id and then a
     * chapter id keeps only the chapter id.
     */
    private String productId = "";
    /**
     * Shared by Title, LessonTitle, LessonName, ModuleName and ChapterName, so the last one set is
     * what all six getters return.
     */
    private String productName = "";
    /**
     * Also read and written as CourseId, SectionId and ModuleType, so a course id set there is
     * what getCategory() returns.
     */
    private String category = "";
    /**
     * Also reached as ItemPosition and through the int CourseName pair. Being an int, it cannot be
     * null and defaults to 0.
     */
    private int position;
    /**
     * Also reached as ScreenName, SectionName and PrevContentPosition, so a previous position
     * stored as text shares this field with the screen.
     */
    private String screen = "";
    /**
     * Also written by setViewClickAction, so a click action replaces the search term.
     */
    private String searchTerm = "";
    /**
     * Also reached as SearchSource and Source. This is the one field build() reads.
     */
    private String type = "";

    public String getSearchId() {
        return searchId;
    }

    public void setSearchId(String searchId) {
        this.searchId = searchId;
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

    public String getLessonId() {
        return productId;
    }

    public void setLessonId(String productId) {
        this.productId = productId;
    }

    public String getModuleId() {
        return productId;
    }

    public void setModuleId(String productId) {
        this.productId = productId;
    }

    public String getChapterId() {
        return productId;
    }

    public void setChapterId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getTitle() {
        return productName;
    }

    public void setTitle(String productName) {
        this.productName = productName;
    }

    public String getLessonTitle() {
        return productName;
    }

    public void setLessonTitle(String productName) {
        this.productName = productName;
    }

    public String getLessonName() {
        return productName;
    }

    public void setLessonName(String productName) {
        this.productName = productName;
    }

    public String getModuleName() {
        return productName;
    }

    public void setModuleName(String productName) {
        this.productName = productName;
    }

    public String getChapterName() {
        return productName;
    }

    public void setChapterName(String productName) {
        this.productName = productName;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCourseId() {
        return category;
    }

    public void setCourseId(String category) {
        this.category = category;
    }

    public String getSectionId() {
        return category;
    }

    public void setSectionId(String category) {
        this.category = category;
    }

    public String getModuleType() {
        return category;
    }

    public void setModuleType(String category) {
        this.category = category;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getCourseName() {
        return position;
    }

    /**
     * An int argument selects this overload and writes position. A String argument selects
     * setCourseName(String) below, which writes courseTitle instead.
     */
    public void setCourseName(int position) {
        this.position = position;
    }

    public int getItemPosition() {
        return position;
    }

    public void setItemPosition(int position) {
        this.position = position;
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

    public String getSectionName() {
        return screen;
    }

    public void setSectionName(String screen) {
        this.screen = screen;
    }

    public String getPrevContentPosition() {
        return screen;
    }

    public void setPrevContentPosition(String screen) {
        this.screen = screen;
    }

    public String getSearchTerm() {
        return searchTerm;
    }

    public void setSearchTerm(String searchTerm) {
        this.searchTerm = searchTerm;
    }

    public String getViewClickAction() {
        return searchTerm;
    }

    public void setViewClickAction(String searchTerm) {
        this.searchTerm = searchTerm;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSearchSource() {
        return type;
    }

    public void setSearchSource(String type) {
        this.type = type;
    }

    public String getSource() {
        return type;
    }

    public void setSource(String type) {
        this.type = type;
    }

    private String courseTitle;

    public void setCourseName(String courseName) {
        this.courseTitle = courseName;
    }

    /**
     * The search analytics type of the opened result: "search_<type>_click", e.g.
     * "search_video_click" for type "Video"; a result without a type counts as a lesson.
     */
    public String build() {
        String kind = (type == null || type.isEmpty()) ? "lesson" : type.toLowerCase(java.util.Locale.US);
        return "search_" + kind + "_click";
    }
}
