// Stand-in for the map SDK's route step base (com.baidu.mapapi.search.core.RouteStep): one leg
// with its entrance, exit, way points, length, time and instructions.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class RouteStep {
    private int distance;
    private int duration;
    private RouteNode entrance;
    private RouteNode exit;
    private String instructions;
    private String exitInstructions;
    private List<LatLng> wayPoints = new ArrayList<>();

    public int getDistance() {
        return distance;
    }

    public int getDuration() {
        return duration;
    }

    public RouteNode getEntrance() {
        return entrance;
    }

    public RouteNode getExit() {
        return exit;
    }

    public String getInstructions() {
        return instructions;
    }

    public String getExitInstructions() {
        return exitInstructions;
    }

    public List<LatLng> getWayPoints() {
        return wayPoints;
    }

    /** Fills the step as one straight leg from entrance to exit. */
    public void setLeg(RouteNode entrance, RouteNode exit, int distance, int duration, String instructions, String exitInstructions) {
        this.entrance = entrance;
        this.exit = exit;
        this.distance = distance;
        this.duration = duration;
        this.instructions = instructions;
        this.exitInstructions = exitInstructions;
        // Way points are only the two ends of the leg; SDK steps carry the road's polyline points.
        wayPoints = new ArrayList<>();
        wayPoints.add(entrance.getLocation());
        wayPoints.add(exit.getLocation());
    }
}
