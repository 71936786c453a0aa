/*
 * Stand-in for the phone's CHAPI (JSR 211) invocation: the handler ID and data an invoker sends,
 * whether it wants a response, and the status the handler finished it with.
 */
package javax.microedition.content;

public class Invocation {

    /** Finish statuses: the request was done, or it was refused. */
    public static final int OK = 5;
    public static final int CANCELLED = 6;

    private final String ID;
    private final byte[] data;
    private final boolean responseRequired;

    /** Set by ContentHandlerServer.finish; 0 while the invocation is not finished. */
    int status;

    public Invocation(String ID, byte[] data, boolean responseRequired) {
        this.ID = ID;
        this.data = data;
        this.responseRequired = responseRequired;
    }

    public String getID() {
        return ID;
    }

    public byte[] getData() {
        return data;
    }

    public boolean getResponseRequired() {
        return responseRequired;
    }

    public int getStatus() {
        return status;
    }
}
