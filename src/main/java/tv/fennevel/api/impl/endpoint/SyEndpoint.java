/*
 * The "sy" endpoint: SignInterceptor is its only added interceptor and takes the place of
 * DeviceParamsInterceptor, and DecryptInterceptor still runs after it.
 */
package tv.fennevel.api.impl.endpoint;

import java.util.Collections;
import java.util.List;

import okhttp3.Interceptor;

import tv.fennevel.api.impl.interceptor.SignInterceptor;

/**
 * The signed API: SignInterceptor adds the common params itself.
 */
public class SyEndpoint extends BaseEndpoint {

    @Override
    protected String getName() {
        return "sy";
    }

    @Override
    protected List<Interceptor> getInterceptors() {
        return Collections.singletonList(new SignInterceptor());
    }
}
