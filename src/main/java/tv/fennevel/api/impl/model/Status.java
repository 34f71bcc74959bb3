/*
 * Integer constants for the loading, success and error states, numbered 0 to 2.
 */
package tv.fennevel.api.impl.model;

public interface Status {
    int LOADING = 0;
    int SUCCESS = 1;
    int ERROR = 2;
}
