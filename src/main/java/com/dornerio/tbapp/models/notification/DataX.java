/*
 * NotificationCountResponse carries this as its data; getUnseen returns the unseen field as it is.
 */
package com.dornerio.tbapp.models.notification;

import androidx.annotation.Keep;

/** The unseen notification count. */
@Keep
public class DataX {
    public int unseen;

    public int getUnseen() {
        return unseen;
    }
}
