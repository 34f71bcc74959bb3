package app.thread;

/**
 * Handler interface for threading
 */
public interface ErrorHandler
{
    /**
     * Receives a Throwable; what to do with it is up to the implementation.
     */
    void handleError(Throwable t);
}
