/*
 * Holds one named, positioned group of live room entries in anchor, plus a color list. Groups sort
 * in ascending position, the same way ListDynamicData groups do.
 */
package com.cydezo.module.homepage.entity;

import java.util.List;

public class ListLiveRoomModel implements Comparable<ListLiveRoomModel> {

    public String                       name;
    public int                          position;
    public List<String>                 color;
    public List<LiveRoomModel>    anchor;

    public String getName() {
        return name;
    }

    public int getPosition() {
        return position;
    }

    public List<String> getColor() {
        return color;
    }

    public List<LiveRoomModel> getAnchor() {
        return anchor;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setColor(List<String> color) {
        this.color = color;
    }

    public void setAnchor(List<LiveRoomModel> anchor) {
        this.anchor = anchor;
    }

    @Override
    public int compareTo(ListLiveRoomModel o) {
        // Subtraction ordering: position 2 against 5 gives -3, so this group sorts first. The sign
        // is right only while the difference fits in an int.
        return this.position-o.getPosition();
    }

}
