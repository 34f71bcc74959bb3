// Stand-in for the China Mobile one-click login SDK's token listener (obfuscated name b_2).
package d.f.a.a.d;

import org.json.JSONObject;

public interface b_2 {
    void onGetTokenComplete(int requestCode, JSONObject result);
}
