/*
 * Stand-in for an installed midlet suite of the phone's application manager: its name, vendor,
 * descriptor attributes, and whether it runs.
 */
package com.sonyericsson.ams;

import java.util.Hashtable;

public class Application {

    public static final int RUNNING = 1;
    public static final int STOPPED = 2;

    final String suiteName;
    final String vendor;
    private final Hashtable properties;
    private boolean started;
    private int status = STOPPED;

    public Application(String suiteName, String vendor, Hashtable properties) {
        this.suiteName = suiteName;
        this.vendor = vendor;
        this.properties = properties;
    }

    /** @return the descriptor attribute, or null */
    public String getProperty(String key) {
        return (String) properties.get(key);
    }

    public String getSuiteName() {
        return suiteName;
    }

    public synchronized boolean isStarted() {
        return started;
    }

    public synchronized int getStatus() {
        return status;
    }

    public synchronized void start() throws NoSuchApplicationException {
        started = true;
        status = RUNNING;
    }

    public synchronized void stop() {
        started = false;
        status = STOPPED;
    }
}
