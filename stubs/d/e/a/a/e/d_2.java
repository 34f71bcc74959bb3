// Stand-in for the Wangsu WCS upload SDK's upload task, handed to the listener's onProgress.
package d.e.a.a.e;

public class d_2 {
}
