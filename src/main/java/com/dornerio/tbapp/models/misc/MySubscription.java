package com.dornerio.tbapp.models.misc;

import com.dornerio.tbapp.libs.DateUtils3;

import java.util.Date;

/**
 * A bundle the student subscribed to: its id, its courses and when the subscription ends
 * (expiry, a server date).
 */
public class MySubscription {
    public String _id;
    public Course[] courses;
    public String expiry;

    /** Whether the subscription has ended: its expiry is before now. One without an expiry has not. */
    public boolean isExpired() {
        Date expiryDate = DateUtils3.parseDate(expiry);
        return expiryDate != null && expiryDate.before(new Date());
    }
}
