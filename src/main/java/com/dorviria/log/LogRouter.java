/*
 * Forwards tag and message pairs to one static LogPrinter; until setPrinter installs a non-null
 * one, log2 drops them.
 */
package com.dorviria.log;

public class LogRouter
{

    public interface LogPrinter
    {
        void log(String tag, String message);
    }

    private static LogPrinter printer;

    public static void log2(String tag, String message)
    {
        if (printer != null)
        {
            printer.log(tag, message);
        }
    }

    public static void setPrinter(LogPrinter log)
    {
        printer = log;
    }
}
