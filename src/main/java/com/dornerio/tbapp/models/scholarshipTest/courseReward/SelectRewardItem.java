package com.dornerio.tbapp.models.scholarshipTest.courseReward;

import androidx.annotation.Keep;
import java.util.List;

/** A reward won in a scholarship test: the coupon it gives and the test it was won in. */
@Keep
public class SelectRewardItem {
    public Coupon coupon;
    public Test test;
    public boolean skillCourse;

    public boolean isSkillCourse() {
        return skillCourse;
    }

    /** The coupon: its code, the products it applies to, its discount and when it expires. */
    @Keep
    public static class Coupon {
        public String code;
        public List<String> products;
        public String discountType;
        public Double discountValue;
        public String expiresOn;
    }

    @Keep
    public static class Test {
        public String title;
    }
}
