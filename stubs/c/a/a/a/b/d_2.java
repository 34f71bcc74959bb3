// Stand-in for the China Telecom one-click login SDK's result listener (obfuscated name d_2).
package c.a.a.a.b;

public interface d_2 {
    void onResult(String result);
}
