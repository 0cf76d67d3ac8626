package com.dornerio.tbapp.models.events;

/**
 * The answer to liking or disliking a solution: the new state ("1" liked, "-1" disliked, "0"
 * neither).
 */
public class EventGsonLikeDislikePostResponse {
    public boolean success;
    public String state;
}
