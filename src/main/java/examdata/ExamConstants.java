package examdata;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Exam lookups used when reporting the student's current exam.
 */
public final class ExamConstants {

    private ExamConstants() {
    }

    public static final class ExamCodeMap {
        /** Exam code to display name. */
        public static final Map<String, String> map = exams.ExamCodeMap.examNames;

        private ExamCodeMap() {
        }
    }

    public static final class ExamGroups {
        /** Exam code to the title of the group it is listed under. */
        public static final HashMap<String, String> examMap = new HashMap<>();

        static {
            for (Map.Entry<String, List<String>> group : exams.ExamCodeMap.courseGroups.entrySet()) {
                for (String code : group.getValue()) {
                    examMap.put(code, group.getKey());
                }
            }
        }

        private ExamGroups() {
        }
    }
}
