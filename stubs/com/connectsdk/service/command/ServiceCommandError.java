// Stand-in for Connect SDK's ServiceCommandError: the error handed to listeners when discovery
// or a device fails.
package com.connectsdk.service.command;

public class ServiceCommandError extends Exception {

    public ServiceCommandError(String message) {
        super(message);
    }
}
