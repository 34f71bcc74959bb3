package com.cydezo.module.setting.model;

/**
 * 上传 token 数据模型
 */
public class UploadTokenData {

    /**
     * token and key are set separately; either may be null.
     */
    public String token;

    public String key;
}
