/*
 * Stand-in for the phone's CHAPI (JSR 211) exception: a refused registration or invocation, with
 * its error code.
 */
package javax.microedition.content;

public class ContentHandlerException extends Exception {

    /** No server is registered under the invoked ID. */
    public static final int NO_REGISTERED_HANDLER = 1;

    /** The ID is already held by another class. */
    public static final int AMBIGUOUS = 3;

    private final int errorCode;

    public ContentHandlerException(String reason, int errorCode) {
        super(reason);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
