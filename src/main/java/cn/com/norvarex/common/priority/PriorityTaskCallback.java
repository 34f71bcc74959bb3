/*
 * Callback interface whose single generic method receives a target object to act on.
 */
package cn.com.norvarex.common.priority;

public interface PriorityTaskCallback {

    <T> void execute(T target);
}
