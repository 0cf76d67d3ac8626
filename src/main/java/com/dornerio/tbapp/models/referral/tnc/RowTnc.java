package com.dornerio.tbapp.models.referral.tnc;

/** A row of the referral terms sheet: a heading (rowType "1") or a line under it. */
public class RowTnc {
    private String type;
    private String rowType;
    private String value;

    public String getType() {
        return type;
    }

    public String getRowType() {
        return rowType;
    }

    public String getValue() {
        return value;
    }
}
