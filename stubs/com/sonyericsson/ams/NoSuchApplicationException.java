/*
 * Stand-in for the phone's application manager exception: the midlet suite is not installed.
 */
package com.sonyericsson.ams;

public class NoSuchApplicationException extends Exception {
}
