package com.dornerio.tbapp.libs.utils.groupPasses.details.models.groupDetails;

import java.util.List;

/**
 * The group passes a student bought: the purchases, how many passes they hold and how many of
 * those are activated.
 */
public class GroupPassesDetailsResponse {

    private Data data;
    private int totalPasses;
    private int activatedPasses;

    public Data getData() {
        return data;
    }

    public int getTotalPasses() {
        return totalPasses;
    }

    public int getActivatedPasses() {
        return activatedPasses;
    }

    public static class Data {
        private List<Object> groupPurchases;

        public List<Object> getGroupPurchases() {
            return groupPurchases;
        }
    }
}
