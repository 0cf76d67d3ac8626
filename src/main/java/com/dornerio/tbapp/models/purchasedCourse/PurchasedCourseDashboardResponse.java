package com.dornerio.tbapp.models.purchasedCourse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The dashboard of a purchased course: its blocks in order (a block of modules, of sections or
 * of modules under a title), the student's class summary and the class's properties, and the
 * server time.
 */
public class PurchasedCourseDashboardResponse {
    private String curTime;
    private Data data;

    public String getCurTime() {
        return curTime;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<Block> result;
        private ClassSummary classSummary;
        private ClassProperties classProperties;

        public List<Block> getResult() {
            return result;
        }

        public ClassSummary getClassSummary() {
            return classSummary;
        }

        public ClassProperties getClassProperties() {
            return classProperties;
        }
    }

    /** A block of the dashboard; blockType says which of its lists it carries. */
    public static class Block {
        private String blockType;
        private String title;
        private ArrayList<DashboardBlockModule> modules;
        private HashMap<String, Entity> entities;
        private ArrayList<SectionBlock> sections;
        private HashMap<String, Section> sectionsMap;

        public String getBlockType() {
            return blockType;
        }

        public String getTitle() {
            return title;
        }

        public ArrayList<DashboardBlockModule> getModules() {
            return modules;
        }

        public HashMap<String, Entity> getEntities() {
            return entities;
        }

        public ArrayList<SectionBlock> getSections() {
            return sections;
        }

        public HashMap<String, Section> getSectionsMap() {
            return sectionsMap;
        }
    }
}
