/*
 * Stand-in for the phone's CHAPI (JSR 211) request listener: told by a ContentHandlerServer when a
 * request is queued for it.
 */
package javax.microedition.content;

public interface RequestListener {

    void invocationRequestNotify(ContentHandlerServer handler);
}
