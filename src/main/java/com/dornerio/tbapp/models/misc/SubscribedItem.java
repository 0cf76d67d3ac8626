package com.dornerio.tbapp.models.misc;

/** A subscription the student holds, with its expiry date. */
public class SubscribedItem {
    public String _id;
    public String expiry;
}
