package com.dornerio.tbapp.models.tbpass;

import androidx.annotation.Keep;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Whether a pass is on offer now: the offer's name, description, end and prize, and its rules. */
@Keep
public class TestPassOffersMetadata {
    public boolean isOfferAvailable;
    public String offerName;
    public String offerDescription = "";
    public String offerType;
    public Date offerEndTime;
    public String claimedText;
    public PrizeIcon prizeIcon;
    public String prizeName;
    public List<Object> rules = new ArrayList<>();

    public boolean isOfferAvailable() {
        return isOfferAvailable;
    }

    /** The prize's icon in a small and a large size. */
    @Keep
    public static class PrizeIcon {
        public String min;
        public String max;
    }

    /** The offer types offerType is compared with, named as in the pass's offers. Transient, so not read from the response. */
    public final transient String OFFER_TYPE_LUCKYDEAL = "luckyDeal";
    public final transient String OFFER_TYPE_LIGHTNINGDEAL = "lightningDeal";

    public String getOfferName() {
        return offerName;
    }

    public void setClaimedText(String claimedText) {
        this.claimedText = claimedText;
    }
}
