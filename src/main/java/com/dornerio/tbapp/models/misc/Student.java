package com.dornerio.tbapp.models.misc;

import com.dornerio.tbapp.libs.DateUtils3;
import com.dornerio.tbapp.models.bralara.goalpage.GoalSubData;
import com.dornerio.tbapp.models.events.EventGsonReferralsResponse;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * The signed-in student's profile as the student API returns it: identity and token, contact
 * confirmations, location and meta, exams and targets, enrolments, passes and streaks.
 */
public class Student {
    public String _id;
    public String name;
    public String email;
    public String mobile;
    public String mobileVerified;
    public String image;
    public String dob;
    public String tblang;
    public String preferredQuizLang;
    public String createdOn;
    public String tbToken;
    public long tokenExpiry;
    public boolean isPaidUser;
    public int coins;
    public int coinsExpensedBackup;
    public Referral referral;
    /** Who referred the student, if anyone. */
    public EventGsonReferralsResponse.DataHolder.Referrer referrer;
    public Confirmation confirm;
    public Location location;
    public Meta meta;
    public Enrollment[] enrollments;
    public TBPassMeta globalPassExpiry;
    public ArrayList<TBAllPasses> passes;
    public ArrayList<GoalSubData> goalSubsData;
    public StudentStreaks streaks;
    public String currentExam;
    public String currentGoal;
    public ArrayList<String> registeredExams = new ArrayList<>();
    public ArrayList<String> unregisteredExams = new ArrayList<>();
    public ArrayList<TargetInfo> targetInfo = new ArrayList<>();
    public ArrayList<TargetSuperGroupInfo> superGroupInfo = new ArrayList<>();
    public String fbAppId;
    /** The push token and app version the server last has for the student's device. */
    public String fcmId;
    public String androidVersion;

    public String getCurrentExam() {
        return currentExam;
    }

    public String getCurrentGoal() {
        return currentGoal;
    }

    public ArrayList<String> getRegisteredExams() {
        return registeredExams == null ? new ArrayList<>() : registeredExams;
    }

    public ArrayList<String> getUnregisteredExams() {
        return unregisteredExams == null ? new ArrayList<>() : unregisteredExams;
    }

    public ArrayList<TargetInfo> getTargetInfo() {
        return targetInfo;
    }

    public ArrayList<TargetSuperGroupInfo> getSuperGroupList() {
        return superGroupInfo;
    }

    public boolean hasTargets() {
        return targetInfo != null && !targetInfo.isEmpty();
    }

    public String getFbAppId() {
        return fbAppId;
    }

    /** Coins left: those earned less those spent. */
    public int getTotalCoins() {
        return coins - coinsExpensedBackup;
    }

    public boolean hasReferral() {
        return referral != null && referral.id != null && !referral.id.isEmpty();
    }

    public boolean hasTestPass() {
        return globalPassExpiry != null && globalPassExpiry.isUnderValidity();
    }

    /** The longest finished practice streak, 0 when none has finished. */
    public int getBestStreak() {
        int best = 0;
        if (streaks != null && streaks.practise != null && streaks.practise.conversions != null) {
            for (StudentStreaks.FinishedDailyStreak streak : streaks.practise.conversions) {
                if (streak != null && streak.count > best) best = streak.count;
            }
        }
        return best;
    }

    public static class Referral {
        public String id;
    }

    public static class Confirmation {
        public Status email;
        public Status mobile;
    }

    /** 1 when confirmed. */
    public static class Status {
        public int status;
    }

    public static class Location {
        public String pincode;
        public String stateName;
        public String cityName;
    }

    public static class Meta {
        public String category;
        public ArrayList<String> degrees;
    }

    public static class Enrollment {
        public EnrolledCourse course;
    }

    public static class EnrolledCourse {
        public String id;
    }

    /** A pass the student holds: its transaction, validity (nanoseconds) and when it was added. */
    public static class TBAllPasses {
        public String txn_id;
        public long validity;
        public String addedOn;
    }

    /** The student's global pass and its expiry. */
    public static class TBPassMeta {
        public String expiry;

        public Date getExpiryDate() {
            return DateUtils3.parseExpiryDate(expiry);
        }

        public boolean isUnderValidity() {
            return getExpiryDate().getTime() > System.currentTimeMillis();
        }

        /** Whole days until expiry, 0 once expired. */
        public int getDaysLeft() {
            long left = getExpiryDate().getTime() - System.currentTimeMillis();
            return left <= 0 ? 0 : (int) (left / 86400000L);
        }

        /** Whole hours until expiry, 0 once expired. */
        public int getHoursLeft() {
            long left = getExpiryDate().getTime() - System.currentTimeMillis();
            return left <= 0 ? 0 : (int) (left / 3600000L);
        }

        public String getExpiryDateReadable() {
            return new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(getExpiryDate());
        }

        public String getDetailedExpiryDateReadable() {
            return new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.getDefault()).format(getExpiryDate());
        }
    }

    /** The student's subscriptions, each with its expiry date. */
    public SubscribedItem[] subscriptions;
}
