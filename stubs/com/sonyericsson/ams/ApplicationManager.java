/*
 * Stand-in for the phone's application manager: the midlet suites installed on this phone.
 */
package com.sonyericsson.ams;

import java.util.Vector;

public class ApplicationManager {

    private static final ApplicationManager manager = new ApplicationManager();

    private final Vector installed = new Vector();

    public static ApplicationManager getApplicationManager() {
        return manager;
    }

    public synchronized void install(Application app) {
        installed.addElement(app);
    }

    /** @return the installed suites that the filter matches */
    public synchronized Application[] getApplications(ApplicationFilter filter) {
        Vector matching = new Vector();
        for (int i = 0; i < installed.size(); i++) {
            Application app = (Application) installed.elementAt(i);
            if (filter.matches(app)) {
                matching.addElement(app);
            }
        }
        Application[] apps = new Application[matching.size()];
        matching.copyInto(apps);
        return apps;
    }

    /** @return the installed suite, or null */
    public synchronized Application getApplication(String name, String vendor) {
        for (int i = 0; i < installed.size(); i++) {
            Application app = (Application) installed.elementAt(i);
            if (app.suiteName.equals(name) && app.vendor.equals(vendor)) {
                return app;
            }
        }
        return null;
    }
}
