import com.sonyericsson.ams.Application;
import com.sonyericsson.ams.ApplicationFilter;
import com.sonyericsson.ams.ApplicationManager;
import com.sonyericsson.ams.NoSuchApplicationException;

import java.util.Vector;

import javax.microedition.content.ContentHandlerServer;
import javax.microedition.content.Invocation;

public class Handler {

    /**
     * The holder class creates the single instance on first use of getInstance.
     */
    private static final class Holder {
        private static final Handler instance = new Handler();
    }

    public static synchronized Handler getInstance() {
        return Holder.instance;
    }

    /** Installed homescreen midlets **/
    private Application[] apps = null;

    /** Filter for Homescreen midlets **/
    private ApplicationFilter filter = new ApplicationFilter() {

        public boolean matches(Application app) {
            String property = app.getProperty("SEMC-HomeScreenMidlet");
            boolean returnValue = false;
            if (property != null) {
                // Only the exact value "Y" marks a homescreen midlet; the match is case-sensitive.
                returnValue = property.equals("Y");
            }
            return returnValue;
        }
    };

    /**
     * The list is read once, so midlets installed later are never seen by getRunningApp.
     */
    private Handler() {
        ApplicationManager manager = ApplicationManager
                .getApplicationManager();
        apps = manager.getApplications(filter);
    }

    /**
     * Sends acknowledge status to CHAPI invoker. Does nothing if invoc is
     * null.
     * 
     * @param server
     *            The CHAPI ContentHandlerServer @see
     *            ContentHandlerServer.finish.
     * @param invoc
     *            The Invocation request for CHAPI @see Invocation
     * @param ack
     *            acknowledge status
     */
    private synchronized void acknowledgeInvocation(
            ContentHandlerServer server, Invocation invoc, int ack) {
        if (invoc == null) {
            return;
        }

        // With ack OK the invoker is finished only if it asked for a response; any other ack is
        // always finished.
        if ((invoc.getResponseRequired() == true) || (ack != Invocation.OK)) {
            server.finish(invoc, ack);
        }
    }

    /**
     * Looks up the homescreen application by suite name and vendor name.
     * 
     * @return the matching application
     * @throws NoSuchApplicationException
     *             if no such homescreen application is installed
     */
    private synchronized Application getApplication(ApplicationName app)
            throws NoSuchApplicationException {
        ApplicationManager manager = ApplicationManager
                .getApplicationManager();
        Application a = manager.getApplication(app.name, app.vendor);
        // The filter is applied again so that an installed application that is not a homescreen
        // midlet is rejected.
        if (a == null || !filter.matches(a)) {
            throw new NoSuchApplicationException();
        }
        return a;
    }

    /**
     * Checks whether the requested midlet is already the running homescreen
     * midlet. If not, the running one is stopped and the requested midlet is
     * started.
     * 
     * @param application
     *            the requested homescreen midlet
     */
    private synchronized void handleHomescreenMidlet(Application application) {
        boolean readyToStart = stopRunningHomescreen(application);
        if (readyToStart == true) {
            System.out.println("Starting requested homescreen application "
                    + application.getSuiteName());
            startApplication(application);
        }
    }

    /**
     * Stops the currently running homescreen midlet. Function returns
     * immediately if the requested midlet is already the running one.
     * 
     * @param application
     *            the new homescreen midlet
     * @return true if no homescreen midlet is running anymore
     */
    private synchronized boolean stopRunningHomescreen(Application application) {
        System.out.println("Number of homescreen midlets installed on device: "
                + apps.length);

        Application running = getRunningApp();

        if (running == null) {
            return true;
        }
        // Midlets are compared by suite name only, so asking for the running one does not restart
        // it.
        if (application.getSuiteName().equals(running.getSuiteName())) {
            return false;
        }
        /* requested midlet is not the running one, stop the running homescreen */
        running.stop();
        // 200 checks of 200 ms each give the 40 seconds named in the log message. wait releases
        // this monitor, so other synchronized calls can run while polling.
        int times_checked = 200;
        while (!isStopped(running) && times_checked > 0) {
            synchronized (this) {
                try {
                    times_checked--;
                    wait(200L);
                } catch (InterruptedException e) {
                }
            }
        }

        if (times_checked > 0 && running.isStarted() == false) {
            System.out
                    .println("Stopped currently running homescreen homescreen application "
                            + running.getSuiteName());
        } else {
            System.out
                    .println("Tried to stop the currently running homescreen for 40 seconds, not possible. Giving up");
        }

        // The result rests on isStarted alone, so a midlet that has left the started state counts
        // as stopped even after the timeout.
        return (running.isStarted() == false);
    }

    private synchronized Application getRunningApp() {
        if (apps == null) {
            return null;
        }
        for (int i = 0; i < apps.length; i++) {
            if (!isStopped(apps[i])) {
                return apps[i];
            }
        }
        return null;
    }

    private boolean isStopped(Application app) {
        // Stopped needs both conditions; a midlet that is not started but has another status still
        // counts as running.
        if (app.isStarted() == false && app.getStatus() == 2) {
            return true;
        }
        return false;
    }

    /* handling request and response to CHAPI */

    synchronized void handleInvocation(Invocation invoc,
            ContentHandlerServer server) {
        System.out.println("Invocation recieved");

        if ((invoc == null) || (server == null)) {
            return;
        }
        String[] tokens = splitString(new String(invoc.getData()));

        // Data is expected as "name:vendor"; extra tokens are ignored, and with fewer than two
        // tokens no acknowledgement is sent.
        if (tokens.length >= 2) {
            ApplicationName newHomescreen = new ApplicationName(tokens[0], tokens[1]);

            int ack = Invocation.OK;
            try {
                handleHomescreenMidlet(getApplication(newHomescreen));
            } catch (NoSuchApplicationException e) {
                ack = Invocation.CANCELLED;
            }
            acknowledgeInvocation(server, invoc, ack);
        }
    }

    /**
     * Split string by delimiter : returns an array of all tokens.
     * 
     * @param stringToSplit
     *            The string to split
     * @return splitted string
     */
    private synchronized String[] splitString(String stringToSplit) {

        int oldPos = 0;
        Vector v = new Vector();

        int pos = stringToSplit.indexOf(':', oldPos);
        // A colon at index 0 ends the scan, and text with no colon or starting with one yields an
        // empty array. "a:b" gives {"a","b"}; "a:b:" adds a trailing empty token.
        while (pos > 0) {
            v.addElement(stringToSplit.substring(oldPos, pos));
            oldPos = pos + 1;
            pos = stringToSplit.indexOf(':', oldPos);
        }

        if (oldPos > 0) {
            v.addElement(stringToSplit.substring(oldPos));
        }

        String[] tokens = new String[v.size()];
        v.copyInto(tokens);

        return tokens;
    }

    private synchronized void startApplication(Application application) {
        // 800 checks of 50 ms each give the 40 seconds named in the log message.
        int times_checked = 800;
        try {
            application.start();

            while (!application.isStarted() && times_checked > 0) {
                synchronized (this) {
                    try {
                        times_checked--;
                        wait(50L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }

            if (times_checked > 0 && application.isStarted()) {
                System.out
                        .println("Started requested homescreen application "
                                + application.getSuiteName());
            } else {
                System.out
                        .println("Tried to start the new homescreen for 40 seconds, not possible. Giving up");
            }
        } catch (NoSuchApplicationException ex) {
            System.out.println("NoSuchApplicationException ");
        }
    }
}
