// Stand-in: the Wangsu WCS upload listener under the name the friend module uses (see d.e.a.a.f.a_2).
package upload.sdk.core.callback.listener;

import d.e.a.a.f.a_2;

public abstract class UploadListener extends a_2 {
}
