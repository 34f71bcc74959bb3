package lib.cmd.core;

/**
 * A debug command, run once it has been built from its parameters.
 */
public interface Command {
    void exec();
}
