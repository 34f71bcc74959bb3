// Stand-in for the Wangsu WCS upload SDK's upload settings: the key the file is stored under and
// the file name sent with it (see b_2).
package com.chinanetcenter.wcs.android.api;

public class c_2 {
    /** The key the file is stored under. */
    public String a;
    /** The file name sent with the file. */
    public String b;
}
