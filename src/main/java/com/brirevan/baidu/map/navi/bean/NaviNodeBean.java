/*
 * A plain Serializable holder for one navigation step: instruction text, exit instruction text, a
 * turn type string and a flag for the current node, each with a getter and a setter.
 */
package com.brirevan.baidu.map.navi.bean;

import java.io.Serializable;

public class NaviNodeBean implements Serializable {

    private String instructions;

    private String exitInstructions;

    private String turnType;

    /**
     * False by default until setNaviCurrentNode is called; nothing in this class keeps the flag on
     * only one node.
     */
    private boolean naviCurrentNode;

    public String getInstructions() {
        return instructions;
    }

    public void setInstructions(String instructions) {
        this.instructions = instructions;
    }

    public String getExitInstructions() {
        return exitInstructions;
    }

    public void setExitInstructions(String exitInstructions) {
        this.exitInstructions = exitInstructions;
    }

    public boolean isNaviCurrentNode() {
        return naviCurrentNode;
    }

    public void setNaviCurrentNode(boolean naviCurrentNode) {
        this.naviCurrentNode = naviCurrentNode;
    }

    public String getTurnType() {
        return turnType;
    }

    public void setTurnType(String turnType) {
        this.turnType = turnType;
    }

}
