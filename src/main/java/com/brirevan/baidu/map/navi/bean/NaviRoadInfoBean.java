/*
 * A plain holder for one road-info entry with a title, sequence, description and level, each set
 * and read through its accessors without checks.
 */
package com.brirevan.baidu.map.navi.bean;

public class NaviRoadInfoBean {

    private String title;

    /**
     * Both ints default to 0 until set, so an unset entry reads as sequence 0 and level 0.
     */
    private int sequence;

    private String description;

    private int level;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
