// Stand-in for the map SDK's route line (com.baidu.mapapi.search.core.RouteLine): ordered steps
// from a starting node to a terminal node; length and time are the steps' sums.
package com.baidu.mapapi.search.core;

import java.util.ArrayList;
import java.util.List;

public class RouteLine<T extends RouteStep> {
    private final List<T> steps = new ArrayList<>();
    private RouteNode starting;
    private RouteNode terminal;

    public List<T> getAllStep() {
        return steps;
    }

    public RouteNode getStarting() {
        return starting;
    }

    public void setStarting(RouteNode starting) {
        this.starting = starting;
    }

    public RouteNode getTerminal() {
        return terminal;
    }

    public void setTerminal(RouteNode terminal) {
        this.terminal = terminal;
    }

    /**
     * Summed from the steps on each call; the SDK's RouteLine stores a server-given total instead.
     */
    public int getDistance() {
        int sum = 0;
        for (T step : steps) {
            sum += step.getDistance();
        }
        return sum;
    }

    public int getDuration() {
        int sum = 0;
        for (T step : steps) {
            sum += step.getDuration();
        }
        return sum;
    }
}
