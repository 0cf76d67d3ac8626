/*
 * Holds a goal's id and name, a screen, an item type and an amount as strings that start empty.
 * There is no build step: each getter returns what its setter last stored. The amount is text, so
 * 499 has to be passed as "499", and nothing here checks or formats it.
 */
package analytics.payment;

public class PaymentEventBuilder {

    private String goalId = "";
    private String goalName = "";
    private String screen = "";
    private String itemType = "";
    private String amount = "";

    public String getGoalId() {
        return goalId;
    }

    public void setGoalId(String goalId) {
        this.goalId = goalId;
    }

    public String getGoalName() {
        return goalName;
    }

    public void setGoalName(String goalName) {
        this.goalName = goalName;
    }

    public String getScreen() {
        return screen;
    }

    public void setScreen(String screen) {
        this.screen = screen;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

}
