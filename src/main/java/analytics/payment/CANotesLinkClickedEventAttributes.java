/*
 * Holds three strings of a notes link click, each starting empty and each under two names: NoteId
 * is entityId, Title is entityName and Lang is language. Both names write the one field, so
 * setTitle("A") followed by setEntityName("B") makes getTitle return "B".
 */
package analytics.payment;

public class CANotesLinkClickedEventAttributes {

    private String entityId = "";
    private String entityName = "";
    private String language = "";

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public String getNoteId() {
        return entityId;
    }

    public void setNoteId(String entityId) {
        this.entityId = entityId;
    }

    public String getEntityName() {
        return entityName;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public String getTitle() {
        return entityName;
    }

    public void setTitle(String entityName) {
        this.entityName = entityName;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getLang() {
        return language;
    }

    public void setLang(String language) {
        this.language = language;
    }

}
