package com.dornerio.tbapp.models.referral.tnc;

import java.util.ArrayList;

/** The referral terms, row by row, as the sheet holds them. */
public class ReferralTnc {
    private ArrayList<RowTnc> rows = new ArrayList<>();

    public ArrayList<RowTnc> getRows() {
        return rows;
    }
}
