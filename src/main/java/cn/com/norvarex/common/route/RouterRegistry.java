/*
 * Central registry that combines routers added directly with routers built from registered
 * factories, reached through a shared static instance. A lookup returns the directly added routers
 * before the factory-built ones, and invoking a rule calls handle on each router found, in that
 * order. Removal by rule clears both kinds, while removal by rule and data touches only the
 * factories.
 */
package cn.com.norvarex.common.route;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class RouterRegistry {
    public static final RouterRegistry ROUTER_REGISTRY = new RouterRegistry();
    private RouterFactoryRegistry routerFactoryRegistry = new RouterFactoryRegistry();
    /**
     * Holds routers added at runtime; lookups filter them only by each router's isMatch on the
     * rule value.
     */
    private Routers routers = new Routers();

    /**
     * 添加路由
     *
     * @param router
     */
    public synchronized <Rule, Data> void addRouter(@NonNull IRouter<Rule, Data> router) {
        routers.add(router);
    }

    /**
     * 添加路由生成策略
     *
     * @param ruleClass
     * @param dataClass
     * @param factory
     */
    public synchronized <Rule, Data> void addRouterFactory(Class<Rule> ruleClass, Class<Data> dataClass, RouteFactory<Rule, Data> factory) {
        routerFactoryRegistry.add(ruleClass, dataClass, factory);
    }

    /**
     * 获得与规则匹配的路由
     *
     * @param rule
     * @param <Rule>
     * @return
     */
    public <Rule> List<IRouter<Rule, ?>> getRouters(@NonNull Rule rule) {
        List<IRouter<Rule, ?>> list = new ArrayList<>();
        //优先获取动态路由
        List<IRouter<Rule, ?>> dynamicRouter = routers.getRouters(rule);
        if (!dynamicRouter.isEmpty()) {
            list.addAll(dynamicRouter);
        }
        //再获取静态路由
        List<IRouter<Rule, ?>> factoryRouters = routerFactoryRegistry.getRouters(rule);
        if (!factoryRouters.isEmpty()) {
            list.addAll(factoryRouters);
        }
        return list;
    }

    /**
     * 触发路由
     *
     * @param rule
     * @param data
     * @param <Rule>
     * @param <Data>
     */
    public <Rule, Data> void invokeRouter(@NonNull Rule rule, Data data) {
        // The list is built once per call, and each router gets handle with the same rule and
        // data. The cast is unchecked, so data is passed on whatever type each router declares.
        List<IRouter<Rule, ?>> list = getRouters(rule);
        if (!list.isEmpty()) {
            int length = list.size();
            for (int i = 0; i < length; i++) {
                IRouter<Rule, ?> router = list.get(i);
                ((IRouter<Rule, Object>) router).handle(rule, data);
            }
        }
    }

    /**
     * 移除对应规则的路由，包括动态路由和静态路由
     *
     * @param rule
     */
    public synchronized <Rule> void remove(@NonNull Rule rule) {
        // Factory entries are removed by the rule's class hierarchy, direct routers by each
        // router's isMatch on this value.
        routerFactoryRegistry.remove(rule);
        routers.remove(rule);
    }

    /**
     * 移除对应规则和对应数据类的路由，仅适用于静态路由
     *
     * @param rule
     * @param data
     */
    public synchronized <Rule, Data> void remove(@NonNull Rule rule, @NonNull Data data) {
        routerFactoryRegistry.remove(rule, data);
    }

    public <Rule> void invokeRouter(Rule rule) {
        // Passes an empty anonymous NonData instance as the data, so routers receive a non-null
        // value.
        invokeRouter(rule, new NonData() {
        });
    }

    /**
     * 移除动态路由
     *
     * @param router
     */
    public synchronized void remove(@NonNull IRouter router) {
        routers.remove(router);
    }
}
