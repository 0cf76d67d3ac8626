/*
 * Singleton control-flow exception with an empty stack trace, handed out by getInstance. When the
 * surefire class path property is set, each call returns a fresh instance instead.
 */
package app.support;

public final class ReusableControlFlowException extends BaseControlFlowException {
    private static final ReusableControlFlowException INSTANCE = new ReusableControlFlowException();

    private ReusableControlFlowException() {
    }

    static {
        INSTANCE.setStackTrace(EMPTY_STACK_TRACE);
    }

    public static ReusableControlFlowException getInstance() {
        if (IN_TEST_RUN) {
            return new ReusableControlFlowException();
        }
        return INSTANCE;
    }
}
