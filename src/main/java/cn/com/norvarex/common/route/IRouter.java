package cn.com.norvarex.common.route;

/**
 * <p>
 * 路由组件
 * <p>
 */
public interface IRouter<Rule, Data> {

    /**
     * 处理路由事件
     *
     * @param rule
     * @param data
     */
    void handle(Rule rule, Data data);

    /**
     * 传入的规则是否能与定义规则进行匹配
     *
     * @param rule
     * @return
     */
    boolean isMatch(Rule rule);
}
