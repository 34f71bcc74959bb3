/*
 * Reports whether more than lifespan milliseconds have passed since lastTimestamp.
 */
package tv.fennevel.cache;

public class TimeChecker {

    public static boolean isTimedOut(long lastTimestamp, long lifespan){
        return System.currentTimeMillis() - lastTimestamp > lifespan;
    }
}
