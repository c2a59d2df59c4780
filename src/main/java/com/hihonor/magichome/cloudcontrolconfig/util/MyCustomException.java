package com.hihonor.magichome.cloudcontrolconfig.util;

/**
 * A misuse of the cloud-config part that the strict (debug) mode turns into a failure.
 */
public class MyCustomException extends Exception {
    public MyCustomException(String message) {
        super(message);
    }
}
