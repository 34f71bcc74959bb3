/*
 * Reports room login success, or failure with an error code.
 */
package com.live.stream;

public interface ZegoLoginRoomListener
{
    void onLoginSuccess();

    void onLoginFail(int loginErr);
};
