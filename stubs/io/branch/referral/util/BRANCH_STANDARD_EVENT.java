/*
 * Stand-in for io.branch.referral.util.BRANCH_STANDARD_EVENT (Branch SDK, not served here): the
 * standard commerce and lifecycle events the app logs.
 */
package io.branch.referral.util;

public enum BRANCH_STANDARD_EVENT {
    ADD_TO_CART("ADD_TO_CART"),
    ADD_TO_WISHLIST("ADD_TO_WISHLIST"),
    INITIATE_PURCHASE("INITIATE_PURCHASE"),
    PURCHASE("PURCHASE"),
    VIEW_ITEM("VIEW_ITEM"),
    COMPLETE_REGISTRATION("COMPLETE_REGISTRATION");

    private final String eventName;

    BRANCH_STANDARD_EVENT(String eventName) {
        this.eventName = eventName;
    }

    public String getName() {
        return eventName;
    }
}
