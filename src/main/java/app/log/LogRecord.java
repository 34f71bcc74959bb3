package app.log;

/**
 * One log entry as {@link Logger#log(LogRecord)} takes it: the fields of {@link Logger#println}.
 */
public final class LogRecord {

    public final int level;

    public final String flag;

    public final String message;

    public final Throwable throwable;

    public LogRecord(int level, String flag, String message, Throwable throwable) {
        this.level = level;
        this.flag = flag;
        this.message = message;
        this.throwable = throwable;
    }
}
