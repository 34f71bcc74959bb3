package com.sh.sc.session.model.bean;

import java.io.Serializable;

/**
 * 引导进入聊天室的弹窗配置 (no field of it is read by the app).
 */
public class ChatGuidRoomInfoBean implements Serializable {
}
