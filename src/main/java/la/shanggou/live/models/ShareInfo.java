/*
 * Sharing data, kept out of code shrinking by @Keep so that its fields stay as declared.
 */
package la.shanggou.live.models;

import androidx.annotation.Keep;

@Keep
public class ShareInfo {
    public String title;
    public String shareUrl;
    public String description;
    public String image;
}
