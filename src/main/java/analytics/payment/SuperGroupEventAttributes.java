/*
 * Holds a super group title and id, both starting empty, and each is reachable under two names.
 * The course title pair shares superGroup and the course id pair shares superGroupId. Whichever
 * name last set a field is what both of its getters return.
 */
package analytics.payment;

public class SuperGroupEventAttributes {

    private String superGroup = "";
    private String superGroupId = "";

    public String getSuperGroup() {
        return superGroup;
    }

    public void setSuperGroup(String superGroup) {
        this.superGroup = superGroup;
    }

    public String getCourseTitle() {
        return superGroup;
    }

    public void setCourseTitle(String superGroup) {
        this.superGroup = superGroup;
    }

    public String getSuperGroupId() {
        return superGroupId;
    }

    public void setSuperGroupId(String superGroupId) {
        this.superGroupId = superGroupId;
    }

    public String getCourseId() {
        return superGroupId;
    }

    public void setCourseId(String superGroupId) {
        this.superGroupId = superGroupId;
    }

}
