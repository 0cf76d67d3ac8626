/*
 * Four private string fields with plain getters and setters. Each starts as "", so a payment that
 * sets only the medium still reads the card fields back as empty strings.
 */
package com.dornerio.tbapp.analytics.analytics_events.attributes;

/**
 * How a payment was made: the medium and, for cards, the card's brand, type and bank.
 */
public class PaymentEventAttributes {

    private String paymentMedium = "";
    private String ppCardBrand = "";
    private String ppCardType = "";
    private String ppCardBank = "";

    public String getPaymentMedium() {
        return paymentMedium;
    }

    public void setPaymentMedium(String paymentMedium) {
        this.paymentMedium = paymentMedium;
    }

    public String getPpCardBrand() {
        return ppCardBrand;
    }

    public void setPpCardBrand(String ppCardBrand) {
        this.ppCardBrand = ppCardBrand;
    }

    public String getPpCardType() {
        return ppCardType;
    }

    public void setPpCardType(String ppCardType) {
        this.ppCardType = ppCardType;
    }

    public String getPpCardBank() {
        return ppCardBank;
    }

    public void setPpCardBank(String ppCardBank) {
        // A setter accepts null, which replaces the empty default.
        this.ppCardBank = ppCardBank;
    }

}
