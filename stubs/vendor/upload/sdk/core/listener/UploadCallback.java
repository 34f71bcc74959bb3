// Stand-in: the Wangsu WCS upload listener under the name the dynamic-post screen uses (see d.e.a.a.f.a_2),
// with the progress reported as an UploadProgress.
package vendor.upload.sdk.core.listener;

import d.e.a.a.e.d_2;
import d.e.a.a.f.a_2;

import vendor.upload.sdk.core.model.UploadProgress;

public abstract class UploadCallback extends a_2 {
    @Override
    public final void onProgress(d_2 task, long current, long total) {
        onProgress(task instanceof UploadProgress ? (UploadProgress) task : new UploadProgress(), current, total);
    }

    public void onProgress(UploadProgress progress, long current, long total) {
    }
}
