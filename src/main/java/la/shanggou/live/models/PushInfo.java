/*
 * Push notification received as task and message ids plus a payload. There are two levels of
 * validation: isIdAvailable needs only the ids, while isAvailable also needs a payload that passes
 * its own check.
 */
package la.shanggou.live.models;

import android.text.TextUtils;

import java.io.Serializable;

public class PushInfo implements Serializable{
    public String taskId;
    public String messageId;
    public PushPayload payload;

    public boolean isAvailable() {
        // Returns true only when taskId and messageId are non-empty and payload is present with
        // both of its own fields non-empty.
        return !TextUtils.isEmpty(taskId) && !TextUtils.isEmpty(messageId) && payload != null && payload.isAvailable();
    }

    /**
     * Useful when only the ids matter, since the payload may be absent or incomplete.
     */
    public boolean isIdAvailable() {
        return !TextUtils.isEmpty(taskId) && !TextUtils.isEmpty(messageId);
    }


    @Override
    public String toString(){
        return  "PushInfo{" +
                ", content='" + taskId + '\'' +
                ", url=" + messageId +
                ", payload=" + payload +
                '}';
    }
}
