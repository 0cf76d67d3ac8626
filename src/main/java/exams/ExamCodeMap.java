package exams;


import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Exam codes the app knows: their display names, the groups the course picker shows, the codes
 * that were renamed or removed, and the category ids that map to an exam code. No file of the
 * app holds the exam table itself, so the maps start empty.
 */
public final class ExamCodeMap {

    private ExamCodeMap() {
    }

    /** Exam code to display name. */
    public static final HashMap<String, String> examNames = new LinkedHashMap<>();

    /** Exams the app serves; a selected exam must be one of these keys. */
    public static final HashMap<String, String> supportedExams = examNames;

    /** Old exam code to the code that replaced it. */
    public static final HashMap<String, String> renamedExamCodes = new HashMap<>();

    /** Exam codes that are no longer served and are dropped from the registered exams. */
    public static final HashSet<String> removedExamCodes = new HashSet<>();

    /** Category id to exam code. */
    public static final HashMap<String, String> examCodes = new HashMap<>();

    /** Category id to the exam code used when examCodes has none. */
    public static final HashMap<String, String> fallbackExamCodes = new HashMap<>();

    /** Group title to the exam codes it holds, in the order the picker shows them. */
    public static final LinkedHashMap<String, List<String>> courseGroups = new LinkedHashMap<>();

    /** Group title to its icon. */
    public static final HashMap<String, Integer> groupIcons = new HashMap<>();

    /** Java callers reach the group tables through Companion. */
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public final LinkedHashMap<String, List<String>> courseGroups = ExamCodeMap.courseGroups;
        public final HashMap<String, String> courseNames = ExamCodeMap.examNames;
        public final HashMap<String, Integer> groupIcons = ExamCodeMap.groupIcons;

        private Companion() {
        }
    }
}
