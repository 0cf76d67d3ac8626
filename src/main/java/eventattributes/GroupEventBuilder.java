/*
 * Holds a new and an old group value as two strings, each starting empty and replaced by its
 * setter; nothing here compares them.
 */
package eventattributes;

public class GroupEventBuilder {

    private String newGroup = "";
    private String oldGroup = "";

    public String getNewGroup() {
        return newGroup;
    }

    public void setNewGroup(String newGroup) {
        this.newGroup = newGroup;
    }

    public String getOldGroup() {
        return oldGroup;
    }

    public void setOldGroup(String oldGroup) {
        this.oldGroup = oldGroup;
    }

}
