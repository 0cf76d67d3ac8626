/*
 * Base for checked exceptions used to signal control flow. fillInStackTrace returns null without
 * capturing frames, which keeps construction cheap. The package-private constructor limits
 * subclasses to this package.
 */
package app.support;

public abstract class BaseControlFlowException extends Exception {
    protected static final boolean IN_TEST_RUN = (System.getProperty("surefire.test.class.path") != null);
    protected static final StackTraceElement[] EMPTY_STACK_TRACE = new StackTraceElement[0];

    BaseControlFlowException() {
    }

    @Override
    public final synchronized Throwable fillInStackTrace() {
        return null;
    }
}
