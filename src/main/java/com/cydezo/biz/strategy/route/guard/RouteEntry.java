/*
 * Pairs a route id with an action; sameRoute compares ids only and returns false for null.
 */
package com.cydezo.biz.strategy.route.guard;

public class RouteEntry {
    public int routeId;

    public ContextAction action;

    public boolean sameRoute(RouteEntry entry) {
        return entry != null && this.routeId == entry.routeId;
    }
}
