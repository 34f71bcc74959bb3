/*
 * Gives HTTP connection providers a base where only the asynchronous connect must be written.
 * Every other method of IRequestConnect gets a fallback here. Subclasses override just the
 * operations they support.
 */
package cn.com.norvarex.common.http.provider;

import cn.com.norvarex.common.http.base.HttpExtraPlugin;
import cn.com.norvarex.common.http.base.IRequestConnect;
import cn.com.norvarex.common.http.base.IRequestHandler;
import cn.com.norvarex.common.http.base.IResponse;
import cn.com.norvarex.common.http.base.Request;
import cn.com.norvarex.common.http.base.RequestConnectStatus;
import cn.com.norvarex.common.interf.Method;

import java.io.IOException;

public abstract class IConnectProvider implements IRequestConnect {

    @Override
    public abstract void connect(Request request, IRequestHandler requestHandler);

    @Override
    public IResponse syncConnect(Request request) throws IOException {
        return null;
    }

    @Override
    public boolean abort(Request request) {
        return false;
    }

    @Override
    public boolean abort(int requestId) {
        return false;
    }

    @Override
    public boolean abortAll() {
        return false;
    }

    @Override
    public RequestConnectStatus getConnectStatus() {
        return null;
    }

    @Override
    public void setExtraResponsePlugin(Method<HttpExtraPlugin> method) {

    }
}
