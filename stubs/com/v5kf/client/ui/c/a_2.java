// Stand-in for the V5KF SDK's avatar click listener (obfuscated name a_2 in the code).
package com.v5kf.client.ui.c;

public interface a_2 {
    boolean a(String avatarName);
}
