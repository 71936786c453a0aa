/*
 * Stand-in for the phone's CHAPI (JSR 211) content handler server: one registered handler, the
 * requests queued for it and the listener told of them.
 */
package javax.microedition.content;

import java.util.Vector;

public class ContentHandlerServer {

    final String classname;
    private final String ID;
    private final Vector requests = new Vector();
    private RequestListener listener;

    ContentHandlerServer(String classname, String ID) {
        this.classname = classname;
        this.ID = ID;
    }

    public String getID() {
        return ID;
    }

    public void setListener(RequestListener listener) {
        this.listener = listener;
    }

    /**
     * Hands out the next queued request, or null when none is queued. The stand-in never waits.
     */
    public synchronized Invocation getRequest(boolean wait) {
        if (requests.isEmpty()) {
            return null;
        }
        Invocation next = (Invocation) requests.firstElement();
        requests.removeElementAt(0);
        return next;
    }

    /** Records the status on the invocation, where its invoker reads it. */
    public void finish(Invocation invocation, int status) {
        invocation.status = status;
    }

    /** Queues a request and tells the listener. */
    void request(Invocation invocation) {
        synchronized (this) {
            requests.addElement(invocation);
        }
        if (listener != null) {
            listener.invocationRequestNotify(this);
        }
    }
}
