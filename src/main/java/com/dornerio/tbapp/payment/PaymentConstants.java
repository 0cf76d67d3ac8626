/*
 * Three public int offsets, 0, 20 and 40, each twenty apart.
 */
package com.dornerio.tbapp.payment;

public class PaymentConstants {

    public static final int OFFSET_START = 0;
    public static final int OFFSET_MIDDLE = 20;
    public static final int OFFSET_END = 40;
}
