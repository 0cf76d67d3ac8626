package com.dornerio.tbapp.models.events;

/**
 * The answer of saving posts to or removing them from the vault.
 */
public class EventBlogQuestions {
    public boolean success;
    public String message;
}
