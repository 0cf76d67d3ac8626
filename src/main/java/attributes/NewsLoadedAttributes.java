/*
 * Holds the language, title, servesOn, section and position of a loaded news item as get/set
 * pairs; the strings start empty and setters store any value, null included.
 */
package attributes;

public class NewsLoadedAttributes {

    private String language = "";
    private String title = "";
    private String servesOn = "";
    private String section = "";
    /**
     * Starts at 0 until setPosition is called, so an unset position reads as 0.
     */
    private int position;

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getServesOn() {
        return servesOn;
    }

    public void setServesOn(String servesOn) {
        this.servesOn = servesOn;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

}
