// Stand-in: the Wangsu WCS upload task under the name the dynamic-post screen uses (see d.e.a.a.e.d_2).
package vendor.upload.sdk.core.model;

import d.e.a.a.e.d_2;

public class UploadProgress extends d_2 {
}
