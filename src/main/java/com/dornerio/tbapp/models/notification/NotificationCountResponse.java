package com.dornerio.tbapp.models.notification;

import androidx.annotation.Keep;

/** How many of the student's notifications are unseen. */
@Keep
public class NotificationCountResponse {
    public Boolean success;
    public String message;
    public DataX data;

    public DataX getData() {
        return data;
    }
}
