/*
 * Composite router holding an ordered list of routers. handle forwards to each member that matches
 * the rule, and isMatch is true as soon as any member matches. It serves both as the fixed merge
 * result of a factory lookup and as the growable store of directly added routers.
 */
package cn.com.norvarex.common.route;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

class Routers<Rule, Data> implements IRouter<Rule, Data> {

    private final List<IRouter<Rule, Data>> routers;


    /**
     * Keeps the given list itself rather than a copy, so later changes to that list show through
     * here.
     */
    Routers(@NonNull List<IRouter<Rule, Data>> routers) {
        this.routers = routers;
    }

    Routers() {
        this.routers = new ArrayList<>();
    }


    synchronized void add(IRouter router) {
        this.routers.add(router);
    }

    synchronized void remove(IRouter router) {
        this.routers.remove(router);
    }

    synchronized <Rule> void remove(Rule rule) {
        for (int i = 0; i < routers.size(); i++) {
            Object object = routers.get(i);
            if (((IRouter<Rule, ?>) object).isMatch(rule)) {
                routers.remove(object);
                // Step back after a removal so the element that shifted into slot i is still
                // checked.
                i--;
            }
        }

    }

    @Override
    public void handle(Rule rule, Data data) {
        for (int i = 0; i < routers.size(); i++) {
            IRouter<Rule, Data> router = routers.get(i);
            if (router.isMatch(rule)) {
                router.handle(rule, data);
            }
        }
    }

    <Rule> List<IRouter<Rule, ? extends Data>> getRouters(Rule rule) {
        // The method's own Rule type shadows the class's, so any rule type can be queried; members
        // are filtered only by isMatch, not by their declared types.
        List<IRouter<Rule, ? extends Data>> list = new ArrayList<>();
        int length = routers.size();
        for (int i = 0; i < length; i++) {
            Object object = routers.get(i);
            if (((IRouter<Rule, ?>) object).isMatch(rule)) {
                list.add((IRouter<Rule, ? extends Data>) object);
            }
        }
        return list;
    }

    @Override
    public boolean isMatch(Rule rule) {
        for (IRouter<Rule, Data> router : routers) {
            if (router.isMatch(rule)) {
                return true;
            }
        }
        return false;
    }

}
