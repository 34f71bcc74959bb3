/*
 * Builds permission and broadcast action names by joining BuildConfig.APPLICATION_ID with fixed
 * text, so each name is tied to this application id. Most names append a suffix to the id, and the
 * Getui permission appends the id to a prefix instead. The nested class holds only static
 * constants and has no behavior.
 */
package com.sh.sc.session;

public final class SessionPermissions {

    /**
     * 权限名称常量
     */
    public static final class PermissionNames {

        /**
         * Example: with APPLICATION_ID "com.sh.sc.session" this becomes
         * "com.sh.sc.session.push.permission.MESSAGE".
         */
        public static final String PUSH_MESSAGE_PERMISSION = BuildConfig.APPLICATION_ID + ".push.permission.MESSAGE";
        public static final String C2D_MESSAGE_PERMISSION = BuildConfig.APPLICATION_ID + ".permission.C2D_MESSAGE";
        /**
         * This is an action name rather than a permission, even though it sits among the
         * permission constants.
         */
        public static final String RECEIVE_MSG_ACTION = BuildConfig.APPLICATION_ID + ".RECEIVE_MSG";

        // 优量汇相关权限
        public static final String GDT_SEND_PERMISSION = BuildConfig.APPLICATION_ID + ".gdt.qq.SEND_PERMISSION";
        public static final String GDT_RECEIVE_PERMISSION = BuildConfig.APPLICATION_ID + ".gdt.qq.RECEIVE_PERMISSION";

        /**
         * Follows the same id-plus-suffix pattern as the names above.
         */
        public static final String PROCESS_PUSH_MSG_PERMISSION = BuildConfig.APPLICATION_ID + ".permission.PROCESS_PUSH_MSG";

        // 小米推送相关权限
        public static final String MIPUSH_RECEIVE_PERMISSION = BuildConfig.APPLICATION_ID + ".permission.MIPUSH_RECEIVE";

        // 个推相关权限
        public static final String GETUI_SERVICE_PERMISSION = "getui.permission.GetuiService." + BuildConfig.APPLICATION_ID;

    }

}
