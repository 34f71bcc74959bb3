// Stand-in for the Wangsu WCS upload SDK's upload listener (see com.chinanetcenter.wcs.android.api.b_2),
// called on the main thread.
package d.e.a.a.f;

import com.chinanetcenter.wcs.android.entity.g_2;

import d.e.a.a.e.d_2;

import org.json.JSONObject;

public abstract class a_2 {
    public abstract void onSuccess(int statusCode, JSONObject response);

    public abstract void onFailure(g_2 error);

    public void onProgress(d_2 task, long current, long total) {
    }
}
