/*
 * Keeps factories keyed by a rule class and a data class, and builds routers from them by calling
 * the matching factories on each lookup. An entry matches when its registered class is the same
 * as, or a supertype of, the class asked about, so a lookup by a subclass also finds entries
 * registered for its parents. getRouters narrows by the rule's runtime class first and then by
 * each built router's own isMatch. build(Class, Class) instead merges every entry matching both
 * classes into one router. Methods that read or change the entry list are synchronized on the
 * registry.
 */
package cn.com.norvarex.common.route;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

class RouterFactoryRegistry {
    private static class Entry<Rule, Data> {
        private final Class<Rule> ruleClass;
        private final Class<Data> dataClass;
        private final RouteFactory<Rule, Data> factory;

        public Entry(Class<Rule> ruleClass, Class<Data> dataClass, RouteFactory<Rule, Data> factory) {
            this.ruleClass = ruleClass;
            this.dataClass = dataClass;
            this.factory = factory;
        }

        /**
         * Both classes must fit: an entry for (Object, Number) matches (String, Integer) but not
         * (String, String).
         */
        public boolean isMatch(Class<?> rule, Class<?> data) {
            return isMatch(rule) && dataClass.isAssignableFrom(data);
        }

        public boolean isMatch(Class<?> rule) {
            return ruleClass.isAssignableFrom(rule);
        }
    }

    private final List<Entry<?, ?>> entries = new ArrayList<>();

    /**
     * Unchecked cast of the runtime class; a null argument throws NullPointerException here.
     */
    private static <Rule> Class<Rule> getClass(Rule rule) {
        return (Class<Rule>) rule.getClass();
    }

    private <Rule> List<IRouter<Rule, ?>> getRoutersForRule(Class<Rule> tClass) {
        return Collections.unmodifiableList(build(tClass));
    }

    synchronized <Rule, Data> void add(Class<Rule> ruleClass, Class<Data> dataClass, RouteFactory<Rule, Data> factory) {
        Entry<Rule, Data> entry = new Entry<>(ruleClass, dataClass, factory);
        entries.add(entry);
    }

    /**
     * Each matching factory is called again on every call, so results are never taken from a cache
     * kept here.
     */
    synchronized <Rule> List<IRouter<Rule, ?>> build(Class<Rule> rule) {
        List<IRouter<Rule, ?>> routers = new ArrayList<>();
        for (Entry<?, ?> entry : entries) {
            if (entry.isMatch(rule)) {
                routers.add(build(entry));
            }
        }
        return routers;
    }

    synchronized <Rule> List<IRouter<Rule, ?>> getRouters(Rule rule) {
        // First pick entries by the rule's runtime class, then keep only those built routers whose
        // isMatch accepts this particular rule value.
        List<IRouter<Rule, ?>> routers = getRoutersForRule(getClass(rule));
        int size = routers.size();
        List<IRouter<Rule, ?>> result = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            IRouter<Rule, ?> router = routers.get(i);
            if (router.isMatch(rule)) {
                result.add(router);
            }
        }
        return result;
    }

    synchronized <Rule, Data> void remove(Rule rule, Data data) {
        Class<Rule> ruleClass = getClass(rule);
        Class<Data> dataClass = getClass(data);
        Iterator<Entry<?, ?>> iterator = entries.iterator();
        while (iterator.hasNext()) {
            Entry<?, ?> entry = iterator.next();
            // Removes every entry whose rule class and data class both accept the runtime classes
            // of the given objects, using the same supertype test as lookup.
            if (entry.isMatch(ruleClass, dataClass)) {
                iterator.remove();
            }
        }
    }

    private <Rule, Data> IRouter<Rule, Data> build(Entry<?, ?> entry) {
        RouteFactory<Rule, Data> factory = (RouteFactory<Rule, Data>) entry.factory;
        return factory.build(this);
    }

    /**
     * Unlike getRouters, this filters by both classes and skips the per-value isMatch check. Two
     * or more matches are wrapped in a Routers that forwards handle only to members matching the
     * rule, one match is returned as is, and none yields a NonRouter, so the result is never null.
     */
    public synchronized <Rule, Data> IRouter<Rule, Data> build(Class<Rule> rule, Class<Data> data) {
        List<IRouter<Rule, Data>> routers = new ArrayList<>();
        for (Entry<?, ?> entry : entries) {
            if (entry.isMatch(rule, data)) {
                routers.add(this.<Rule, Data>build(entry));
            }
        }
        if (routers.size() > 1) {
            return new Routers<>(routers);
        } else if (routers.size() == 1) {
            return routers.get(0);
        } else {
            return new NonRouter<>();
        }
    }

    /**
     * Drops every entry registered for the rule's runtime class or any of its supertypes, whatever
     * its data class.
     */
    synchronized <Rule, Data> void remove(Rule rule) {
        Iterator<Entry<?, ?>> iterator = entries.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().isMatch(getClass(rule))) {
                iterator.remove();
            }
        }
    }
}
