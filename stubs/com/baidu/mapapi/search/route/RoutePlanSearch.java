// Stand-in for the map SDK's route search server (com.baidu.mapapi.search.route.RoutePlanSearch).
// A route is one straight leg from origin to destination: its length is the great-circle distance
// and its time comes from the mode's speed. Errors come from real conditions: no network, endpoints
// closer than 10 m, beyond the mode's reach, or (transit) a city the POI table does not cover or
// a destination in another city. Answers reach the listener later on the main thread.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.LocalServer;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.RouteStep;
import com.baidu.mapapi.search.core.SearchResult.ERRORNO;
import com.baidu.mapapi.search.core.VehicleInfo;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.List;

public class RoutePlanSearch {

    private static final double TOO_NEAR = 10, WALK_REACH = 100000, BIKE_REACH = 100000, DRIVE_REACH = 2000000;
    private static final double TRANSIT_TOO_NEAR = 300, SUBWAY_FROM = 3000, BUS_STOP_GAP = 800, SUBWAY_STOP_GAP = 1500;
    private static final int BUS_WAIT = 300, SUBWAY_WAIT = 180;

    private OnGetRoutePlanResultListener listener;
    private boolean destroyed;

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }

    /**
     * Each search here returns true and yields at most one line per mode, where the SDK can offer
     * several alternative routes.
     */
    public boolean walkingSearch(WalkingRoutePlanOption option) {
        final ERRORNO error = check(option.from, option.to, WALK_REACH);
        final List<WalkingRouteLine> lines = new ArrayList<>();
        if (error == ERRORNO.NO_ERROR) {
            WalkingRouteLine line = new WalkingRouteLine();
            fill(line, new WalkingRouteLine.WalkingStep(), option.from, option.to, LocalServer.WALK_SPEED, "步行");
            lines.add(line);
        }
        deliver(new Runnable() {
            @Override
            public void run() {
                listener.onGetWalkingRouteResult(new WalkingRouteResult(error, error == ERRORNO.NO_ERROR ? lines : null));
            }
        });
        return true;
    }

    public boolean bikingSearch(BikingRoutePlanOption option) {
        final ERRORNO error = check(option.from, option.to, BIKE_REACH);
        final List<BikingRouteLine> lines = new ArrayList<>();
        if (error == ERRORNO.NO_ERROR) {
            BikingRouteLine line = new BikingRouteLine();
            fill(line, new BikingRouteLine.BikingStep(), option.from, option.to, LocalServer.BIKE_SPEED, "骑行");
            lines.add(line);
        }
        deliver(new Runnable() {
            @Override
            public void run() {
                listener.onGetBikingRouteResult(new BikingRouteResult(error, error == ERRORNO.NO_ERROR ? lines : null));
            }
        });
        return true;
    }

    public boolean drivingSearch(DrivingRoutePlanOption option) {
        final ERRORNO error = check(option.from, option.to, DRIVE_REACH);
        final List<DrivingRouteLine> lines = new ArrayList<>();
        if (error == ERRORNO.NO_ERROR) {
            DrivingRouteLine line = new DrivingRouteLine();
            fill(line, new DrivingRouteLine.DrivingStep(), option.from, option.to, LocalServer.DRIVE_SPEED, "行驶");
            lines.add(line);
        }
        deliver(new Runnable() {
            @Override
            public void run() {
                listener.onGetDrivingRouteResult(new DrivingRouteResult(error, error == ERRORNO.NO_ERROR ? lines : null));
            }
        });
        return true;
    }

    /**
     * Transit lines ride the same straight leg: a bus line always, a metro line as well from 3 km.
     * Stops are the POI table's places nearest to each end.
     */
    public boolean transitSearch(TransitRoutePlanOption option) {
        // Transit rides the same straight leg rather than real lines as in the SDK: a 4.5 km trip
        // gives a bus line with round(4500 / 800) = 6 stops taking round(4500 / 6) + 300 = 1050 s,
        // and, being 3 km or more, a metro line with 3 stops taking 450 + 180 = 630 s.
        ERRORNO error = check(option.from, option.to, DRIVE_REACH);
        final List<TransitRouteLine> lines = new ArrayList<>();
        if (error == ERRORNO.NO_ERROR) {
            double metres = DistanceUtil.getDistance(option.from.getLocation(), option.to.getLocation());
            String destinationCity = LocalServer.cityAt(option.to.getLocation());
            if (metres < TRANSIT_TOO_NEAR) {
                error = ERRORNO.ST_EN_TOO_NEAR;
            } else if (option.city == null || !LocalServer.knownCity(option.city)) {
                error = ERRORNO.NOT_SUPPORT_BUS;
            } else if (destinationCity == null || !LocalServer.sameCity(option.city, destinationCity)) {
                error = ERRORNO.NOT_SUPPORT_BUS_2CITY;
            } else {
                lines.add(transitLine(option, metres, TransitRouteLine.TransitStep.TransitRouteStepType.BUSLINE));
                if (metres >= SUBWAY_FROM) {
                    lines.add(transitLine(option, metres, TransitRouteLine.TransitStep.TransitRouteStepType.SUBWAY));
                }
            }
        }
        final ERRORNO answer = error;
        deliver(new Runnable() {
            @Override
            public void run() {
                listener.onGetTransitRouteResult(new TransitRouteResult(answer, answer == ERRORNO.NO_ERROR ? lines : null));
            }
        });
        return true;
    }

    private TransitRouteLine transitLine(TransitRoutePlanOption option, double metres,
                                         TransitRouteLine.TransitStep.TransitRouteStepType type) {
        boolean subway = type == TransitRouteLine.TransitStep.TransitRouteStepType.SUBWAY;
        int stops = Math.max(1, (int) Math.round(metres / (subway ? SUBWAY_STOP_GAP : BUS_STOP_GAP)));
        String vehicle = subway ? "地铁" : "公交";
        RouteNode board = stop(option.from.getLocation());
        RouteNode alight = stop(option.to.getLocation());
        TransitRouteLine.TransitStep step = new TransitRouteLine.TransitStep(type, new VehicleInfo(vehicle, stops));
        int duration = (int) Math.round(metres / (subway ? LocalServer.SUBWAY_SPEED : LocalServer.BUS_SPEED)) + (subway ? SUBWAY_WAIT : BUS_WAIT);
        step.setLeg(board, alight, (int) Math.round(metres), duration,
                "在" + board.getTitle() + "乘" + vehicle + "，经过" + stops + "站，到" + alight.getTitle() + "下车",
                "到达" + alight.getTitle());
        TransitRouteLine line = new TransitRouteLine();
        line.getAllStep().add(step);
        line.setStarting(board);
        line.setTerminal(alight);
        return line;
    }

    private static RouteNode stop(LatLng point) {
        RouteNode node = RouteNode.location(point);
        List<LocalServer.Place> near = LocalServer.near(point, 0);
        node.setTitle(near.isEmpty() ? "附近站" : near.get(0).name + "站");
        return node;
    }

    private ERRORNO check(PlanNode from, PlanNode to, double reach) {
        if (!LocalServer.hasNetwork()) {
            return ERRORNO.NETWORK_ERROR;
        }
        if (from == null || to == null || from.getLocation() == null || to.getLocation() == null) {
            return ERRORNO.RESULT_NOT_FOUND;
        }
        double metres = DistanceUtil.getDistance(from.getLocation(), to.getLocation());
        if (metres < TOO_NEAR) {
            return ERRORNO.ST_EN_TOO_NEAR;
        }
        return metres > reach ? ERRORNO.RESULT_NOT_FOUND : ERRORNO.NO_ERROR;
    }

    /**
     * Builds one straight leg at a fixed speed instead of the SDK's road route with many steps: a
     * 1200 m walk takes round(1200 / 1.2) = 1000 s, and the instruction gives only a compass
     * direction and the distance.
     */
    private static <T extends RouteStep> void fill(RouteLine<T> line, T step, PlanNode from, PlanNode to, double speed, String verb) {
        RouteNode start = RouteNode.location(from.getLocation());
        start.setTitle("起点");
        RouteNode end = RouteNode.location(to.getLocation());
        end.setTitle("终点");
        int metres = (int) Math.round(DistanceUtil.getDistance(from.getLocation(), to.getLocation()));
        step.setLeg(start, end, metres, (int) Math.round(metres / speed),
                "向" + LocalServer.direction(from.getLocation(), to.getLocation()) + "直行" + verb + LocalServer.formatDistance(metres),
                "到达终点");
        line.getAllStep().add(step);
        line.setStarting(start);
        line.setTerminal(end);
    }

    private void deliver(final Runnable answer) {
        LocalServer.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    answer.run();
                }
            }
        });
    }
}
