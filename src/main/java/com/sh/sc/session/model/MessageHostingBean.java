package com.sh.sc.session.model;

/**
 * 通道镜像消息hosting开关bean
 * true： hosting
 * false：mirror
 */
public class MessageHostingBean {
    /**
     * open is text, not a boolean. Per the note above, "true" means hosting and "false" means
     * mirror.
     */
    public String open;
}
