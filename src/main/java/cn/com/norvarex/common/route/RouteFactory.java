/*
 * Builds a router on demand and receives the registry that holds this factory.
 */
package cn.com.norvarex.common.route;

public interface RouteFactory<Rule, Data> {
    /**
     * 注册路由映射
     *
     * @return
     */
    IRouter<Rule, Data> build(RouterFactoryRegistry registry);
}
