package tv.fennevel.api.impl.endpoint;

import java.util.Arrays;
import java.util.List;

import okhttp3.Interceptor;

import tv.fennevel.api.impl.interceptor.NonceSignInterceptor;
import tv.fennevel.api.impl.interceptor.UserParamsInterceptor;

/**
 * The user params go in before NonceSignInterceptor so that the sign covers them.
 */
public class GapiEndpoint extends BaseEndpoint {

    @Override
    protected String getName() {
        return "gapi";
    }

    @Override
    protected List<Interceptor> getInterceptors() {
        return Arrays.asList(new UserParamsInterceptor(), new NonceSignInterceptor());
    }
}
