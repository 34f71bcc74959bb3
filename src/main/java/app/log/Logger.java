/*
 * Declares the logging contract: debug, verbose, info, warn, error and fatal methods taking a
 * format string with optional arguments, plain-message and throwable-carrying variants, a raw
 * println taking a numeric level, flag, message and throwable, and hooks for tagging, submitting a
 * LogRecord, dumping an object and flushing.
 */
package app.log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface Logger {

    public void debug(@NonNull String fmt, @Nullable Object... args);

    public void verbose(@NonNull String fmt, @Nullable Object... args);

    public void dump(@Nullable Object arg);

    public void info(@Nullable String message);

    public void info(@NonNull String fmt, @Nullable Object... args);

    public void warn(@NonNull String fmt, @Nullable Object... args);

    public void error(@Nullable String message);

    public void error(@NonNull String fmt, @Nullable Object... args);

    /**
     * The throwable comes before the format string because a varargs parameter must be the last
     * one.
     */
    public void error(@Nullable Throwable e, @NonNull String fmt, @Nullable Object... args);

    public void fatal(@NonNull String fmt, @Nullable Object... args);

    public void println(int level, @Nullable String flag, @Nullable String message, @Nullable Throwable throwable);

    public Logger tag(@Nullable String tag);

    public void log(@NonNull LogRecord record);

    void flush();
}
