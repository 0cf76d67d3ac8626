package eventattributes;

import analytics.payment.ChallengeAFriendClickedAttributes;

/**
 * The attributes of a test or quiz shared as a challenge, set test by test: the test is the
 * entity, its test type the type, its tag (Quiz, Free or Paid, Live) the category, the target its
 * first target and the source the medium it was shared from.
 */
public class EventAttributesBuilder extends ChallengeAFriendClickedAttributes {

    public void setTestId(String testId) {
        setEntityId(testId);
    }

    public void setTestName(String testName) {
        setEntityName(testName);
    }

    public void setTestType(String testType) {
        setType(testType);
    }

    public void setTag(String tag) {
        setCategory(tag);
    }

    public void setTargetName(String targetName) {
        setTarget(targetName);
    }

    public void setSource(String source) {
        setMedium(source);
    }

    public void setMarks(double marks) {
        setMarks((float) marks);
    }

}
