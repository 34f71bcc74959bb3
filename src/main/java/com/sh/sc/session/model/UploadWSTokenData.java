/*
 * Carries the upload token and the domain that files are uploaded to.
 */
package com.sh.sc.session.model;

import java.io.Serializable;

/**
 * 上传文件用的 token 和上传域名.
 */
public class UploadWSTokenData implements Serializable {
    public String token;
    public String uploadDomain;
}
