// Stand-in for the V5KF SDK's outgoing message filter (obfuscated name e_2 in the code).
package com.v5kf.client.ui.c;

import com.v5kf.client.lib.entity.V5Message;

public interface e_2 {
    V5Message a(V5Message message);
}
