package com.talvetra.medialog.dns;

/**
 * shouldUseDns decides whether getUsableHost is consulted, and reportResult feeds each request
 * outcome back.
 */
public interface DnsResolver {

    /**
     * 是否使用dns
     */
    boolean shouldUseDns(String host);

    /**
     * 通过dns获得域名对应的IP
     *
     * @param host host
     * @return IP
     */
    String getUsableHost(String host);

    /**
     * http接口请求完成后的结果回调，错误码为0时表示成功
     *
     * @param host     原始host
     * @param usedHost 使用的ip
     * @param code     返回的code
     */
    void reportResult(String host, String usedHost, int code);
}
