package app.plans;

/**
 * An exam that a release plan's section covers: its name and how many of the section's tests are
 * for it.
 */
public class ReleasePlanExam {
    public final String name;
    public final int testCount;

    public ReleasePlanExam(String name, int testCount) {
        this.name = name;
        this.testCount = testCount;
    }
}
