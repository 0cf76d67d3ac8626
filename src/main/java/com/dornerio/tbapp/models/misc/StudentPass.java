package com.dornerio.tbapp.models.misc;

import java.util.Date;

/** Whether a student holds an active global pass, and until when. */
public class StudentPass {
    private Boolean hasActiveGlobalPass;
    private String passExpiry;

    public StudentPass(Boolean hasActiveGlobalPass, String passExpiry) {
        this.hasActiveGlobalPass = hasActiveGlobalPass;
        this.passExpiry = passExpiry;
    }

    public Boolean getHasActiveGlobalPass() {
        return hasActiveGlobalPass;
    }

    public void setHasActiveGlobalPass(Boolean hasActiveGlobalPass) {
        this.hasActiveGlobalPass = hasActiveGlobalPass;
    }

    public String getPassExpiry() {
        return passExpiry;
    }

    public void setPassExpiry(String passExpiry) {
        this.passExpiry = passExpiry;
    }

    /** Whether the pass had expired at the given time; a pass without an expiry never expires. */
    public boolean expired(Date now) {
        Date expiry = Test.parseDate(passExpiry);
        return expiry != null && !expiry.after(now);
    }
}
