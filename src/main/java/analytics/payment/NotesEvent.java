/*
 * Six strings that start empty and four booleans that start false hold the values. Each has one
 * getter and one setter with no checks, so a null passed to a string setter is what its getter
 * returns.
 */
package analytics.payment;

/**
 * The attributes of a notes or subject click (the subject or filter chosen, the screen, whether
 * the student has paid), set by the screen and read by the event class that sends them.
 */
public class NotesEvent {

    private String screen = "";
    private String clickText = "";
    private String title = "";
    /**
     * Kept separate from subjectName, so both can be set, and nothing here ties one to the other.
     */
    private String subject = "";
    private String subjectName = "";
    private String filterName = "";
    /**
     * Uses Java's default of false, so an event whose paid state was never set reports false
     * rather than unknown.
     */
    private boolean paid;
    private boolean subscribed;
    /**
     * Also false until setSelected is called, like subscribed and flag.
     */
    private boolean selected;
    private boolean flag;

    public String getScreen() {
        return screen;
    }

    public void setScreen(String screen) {
        this.screen = screen;
    }

    public String getClickText() {
        return clickText;
    }

    public void setClickText(String clickText) {
        this.clickText = clickText;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getFilterName() {
        return filterName;
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    /**
     * The boolean getters use the is prefix, so Kotlin callers read them as the properties isPaid,
     * isSubscribed, isSelected and isFlag.
     */
    public boolean isPaid() {
        return paid;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public boolean isSubscribed() {
        return subscribed;
    }

    public void setSubscribed(boolean subscribed) {
        this.subscribed = subscribed;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

}
