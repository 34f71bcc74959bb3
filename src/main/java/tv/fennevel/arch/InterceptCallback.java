package tv.fennevel.arch;

import androidx.annotation.NonNull;

public interface InterceptCallback {

    /**
     * 返回值为true时，跳过之后被代理方法的执行。
     *
     * @param params the method arguments and the point name
     * @return interrupt invoke or no
     */
    boolean intercept(@NonNull PointParams params);

    /**
     * args is the proxy's own argument array, or null for methods without arguments. Replacing an
     * element in a before-hook changes what the target receives.
     */
    class PointParams {
        public Object[] args;
        public String pointName;

        PointParams(Object[] args, String pointName) {
            this.args = args;
            this.pointName = pointName;
        }
    }
}
