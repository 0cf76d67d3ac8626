/*
 * Three strings hold the user id, the category and the count, and each starts empty. The count is
 * text, so callers convert a number before setCount, and the getter returns it unparsed.
 */
package analytics.payment;

/**
 * A user's count in one category, for the global event.
 */
public class PaymentEventAttributes {

    private String userId = "";
    private String category = "";
    private String count = "";

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

}
