package app.command.core;

/**
 * An action typed into the search box instead of a keyword.
 */
public interface Command {
    void exec();
}
