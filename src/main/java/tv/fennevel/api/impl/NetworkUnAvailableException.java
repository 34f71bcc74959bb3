/*
 * Unchecked exception with no message; ErrorHandler maps it to the no-network toast.
 */
package tv.fennevel.api.impl;

public class NetworkUnAvailableException extends RuntimeException {
    public NetworkUnAvailableException() {
    }
}
