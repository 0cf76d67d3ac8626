/*
 * Holds a test's instructions reply: success and curTime sit at the top level, and the test
 * details sit in the nested Data, which is reached only through getData. Data mixes public fields
 * with private fields that are read through getters, and Section and Instruction are field-only
 * holders that Data lists.
 */
package com.dornerio.tbapp.models.tests.instructions;

import java.util.ArrayList;
import java.util.List;

/** A test's instructions: its title, timing, sections and marks, languages and optional sections. */
public class TestInstructionsResponse {
    public boolean success;
    public String curTime;
    /**
     * Private, unlike success and curTime, so callers reach it only through getData.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public String getCurTime() {
        return curTime;
    }

    public static class Data {
        public String title;
        public Double duration;
        public String startTime;
        public String endTime;
        /** Set by the app from startTime. */
        public Boolean live;
        private Boolean isASM;
        private Boolean isScholarship;
        private String scholarshipId;
        private Boolean containOptionalSections;
        private Boolean forceAndroidUpdate;
        public List<Section> sections;
        public List<Instruction> instructions;
        private ArrayList<String> languages;
        public List<OptionalSection> optionalSections;

        /**
         * Unboxes live only after the null check, so an unset live reads as false instead of
         * throwing.
         */
        public boolean isLive() {
            return live != null && live;
        }

        public String getEndTime() {
            return endTime;
        }

        /**
         * Returns the boxed Boolean as stored, so an absent value reaches the caller as null, and
         * unboxing that result directly throws.
         */
        public Boolean getIsASM() {
            return isASM;
        }

        public Boolean getIsScholarship() {
            return isScholarship;
        }

        public String getScholarshipId() {
            return scholarshipId;
        }

        public Boolean getContainOptionalSections() {
            return containOptionalSections;
        }

        public Boolean getForceAndroidUpdate() {
            return forceAndroidUpdate;
        }

        public ArrayList<String> getLanguages() {
            return languages;
        }
    }

    /** A section of the test: its questions and maximum marks. */
    public static class Section {
        public Integer qCount;
        public Integer maxM;
    }

    public static class Instruction {
        public String value;
    }
}
