/*
 * Stand-in for com.webengage.sdk.android.actions.render.CallToAction (WebEngage SDK, not served
 * here): one action of a push, with the link it opens.
 */
package com.webengage.sdk.android.actions.render;

public class CallToAction {
    private final String id;
    private final String action;

    public CallToAction(String id, String action) {
        this.id = id;
        this.action = action;
    }

    public String getId() {
        return id;
    }

    public String getAction() {
        return action;
    }
}
