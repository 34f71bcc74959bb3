/*
 * Target url and text of a push. It counts as usable only when both are non-empty.
 */
package la.shanggou.live.models;

import android.text.TextUtils;

import java.io.Serializable;

public class PushPayload implements Serializable {
    public String url;
    public String content;

    public boolean isAvailable() {
        return !TextUtils.isEmpty(url) && !TextUtils.isEmpty(content);
    }

    @Override
    public String toString(){
        return  "PushInfo{" +
                ", content='" + content + '\'' +
                ", url=" + url +
                '}';
    }

}
