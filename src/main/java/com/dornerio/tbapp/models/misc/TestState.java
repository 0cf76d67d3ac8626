/*
 * Holds a paused attempt's resume point and remaining time as public fields; the getters read
 * three of them and add no checks.
 */
package com.dornerio.tbapp.models.misc;

/** Where a paused attempt stopped; positions are 1-based. */
public class TestState {
    public int sectionPosition;
    public int questionPosition;
    public int remainingTimeInSec;
    public boolean isActive;
    public boolean attempted;

    public int getSectionPosition() {
        return sectionPosition;
    }

    public int getQuestionPosition() {
        return questionPosition;
    }

    public boolean isAttempted() {
        return attempted;
    }
}
