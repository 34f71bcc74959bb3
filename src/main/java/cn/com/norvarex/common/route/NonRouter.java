/*
 * Router that matches no rule and does nothing when handled.
 */
package cn.com.norvarex.common.route;

class NonRouter<Rule, Data> implements IRouter<Rule,Data> {

    @Override
    public void handle(Rule rule, Data o) {

    }

    @Override
    public boolean isMatch(Rule rule) {
        return false;
    }

}
