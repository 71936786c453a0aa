/*
 * Stand-in for the phone's CHAPI (JSR 211) registry: the content handler servers registered on this
 * phone, by class name and by ID, and the invoker's side that hands them invocations.
 */
package javax.microedition.content;

import java.util.Hashtable;

public class Registry {

    private static final Hashtable byClassname = new Hashtable();
    private static final Hashtable byID = new Hashtable();

    public static Registry getRegistry(String classname) {
        return new Registry();
    }

    /** @return the server registered for the class, or null */
    public static ContentHandlerServer getServer(String classname) {
        return (ContentHandlerServer) byClassname.get(classname);
    }

    /**
     * Records a new server under the class name and the ID. Only those two are kept.
     * 
     * @throws ContentHandlerException
     *             if another class already holds the ID
     */
    public ContentHandlerServer register(String classname, String[] types, String[] actions,
            String[] suffixes, String[] actionnames, String ID, String[] accessAllowed)
            throws ContentHandlerException {
        synchronized (byID) {
            ContentHandlerServer holder = (ContentHandlerServer) byID.get(ID);
            if (holder != null && !holder.classname.equals(classname)) {
                throw new ContentHandlerException("ID " + ID + " is held by " + holder.classname,
                        ContentHandlerException.AMBIGUOUS);
            }
            ContentHandlerServer server = new ContentHandlerServer(classname, ID);
            byClassname.put(classname, server);
            byID.put(ID, server);
            return server;
        }
    }

    /**
     * The invoker's side: queues the invocation at the server registered under its ID.
     * 
     * @throws ContentHandlerException
     *             if no server is registered under the ID
     */
    public static void invoke(Invocation invocation) throws ContentHandlerException {
        ContentHandlerServer server = (ContentHandlerServer) byID.get(invocation.getID());
        if (server == null) {
            throw new ContentHandlerException("No handler has ID " + invocation.getID(),
                    ContentHandlerException.NO_REGISTERED_HANDLER);
        }
        server.request(invocation);
    }
}
