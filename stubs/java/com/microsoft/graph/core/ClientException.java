// Microsoft Graph SDK replacement (not served): error of a Graph request or of the sign-in.
package com.microsoft.graph.core;

public class ClientException extends RuntimeException {

    public ClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
