/*
 * Stand-in for the phone's application manager filter: picks installed midlet suites.
 */
package com.sonyericsson.ams;

public interface ApplicationFilter {

    boolean matches(Application app);
}
