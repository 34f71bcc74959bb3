/*
 * Package-private callback that takes no arguments and returns nothing.
 */
package app.thread;

interface VoidTask
{
    void execute();
}
