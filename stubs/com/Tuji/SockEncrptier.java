// Stand-in for the vendor's socket/HTTP payload cipher (com.Tuji.SockEncrptier), which no registry
// serves: it hands the bytes on unchanged.
package com.Tuji;

public class SockEncrptier {

    public static byte[] decrypt(byte[] data) {
        return data;
    }
}
