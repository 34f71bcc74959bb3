/*
 * Holds the numeric error codes and matching user-facing messages that ErrorInfo assigns when it
 * classifies a throwable. Codes are plain int constants rather than an enum, and the values are
 * not contiguous. CODE_SUCCESS is both the value ErrorInfo starts with and the 0 that its reset
 * writes. Each CODE_ constant other than CODE_SUCCESS and CODE_UNKNOWN has a MESSAGE_ constant
 * with the same suffix.
 */
package com.cydezo.core.exception;

/**
 * 错误编码
 */

public class ErrorCode {
    /**
     * 成功
     */
    public static final int CODE_SUCCESS = 0;
    /**
     * 未知错误
     */
    public static final int CODE_UNKNOWN = 1;
    /**
     * 文件找不到
     */
    public static final int CODE_FILE_NOT_FOUND = 2;
    /**
     * 格式不正确
     */
    public static final int CODE_MALFORMED_URL = 3;
    /**
     * 无法解析主机名
     */
    public static final int CODE_UNKNOWN_HOST = 5;
    /**
     * 连接超时
     */
    public static final int CODE_CONNECT_TIMEOUT = 6;
    /**
     * 无法连接
     */
    public static final int CODE_CONNECT_FAILED = 7;
    /**
     * 网络连接出错
     */
    public static final int CODE_SOCKET_ERROR = 8;
    /**
     * 读取流超时
     */
    public static final int CODE_SOCKET_TIMEOUT = 9;


    /**
     * 默认错误信息
     */
    public static final String DEFAULT_MESSAGE = "";

    /**
     * 其他 IO 错误
     */
    public static final int CODE_IO_ERROR = 12;

    /**
     * Not read by ErrorInfo, which takes its initial message from DEFAULT_MESSAGE instead.
     */
    public static final String EMPTY_MESSAGE = "";

    /**
     * 文件找不到
     */
    public static final String MESSAGE_FILE_NOT_FOUND = "读取文件失败";

    /**
     * 格式不正确
     */
    public static final String MESSAGE_MALFORMED_URL = "内部地址错误";

    /**
     * 无法解析主机名
     */
    public static final String MESSAGE_UNKNOWN_HOST = "网络好像有点问题哦！请检查网络或稍后重试";

    /**
     * 连接超时
     */
    public static final String MESSAGE_CONNECT_TIMEOUT = "网络连接超时，请检查网络或稍后重试";
    /**
     * 无法连接
     */
    public static final String MESSAGE_CONNECT_FAILED = "无法连接到网络，请检查网络或稍后重试";
    /**
     * 网络连接出错
     */
    public static final String MESSAGE_SOCKET_ERROR = "网络连接出错，请检查网络或稍后重试";
    /**
     * 读取流超时
     */
    public static final String MESSAGE_SOCKET_TIMEOUT = "连接超时，请稍后重试";

    /**
     * 其他 IO 错误
     */
    public static final String MESSAGE_IO_ERROR = "无法连接到网络";

}
