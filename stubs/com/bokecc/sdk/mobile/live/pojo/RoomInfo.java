/*
 * Stand-in for the bokecc live SDK's room information (not served by any registry): the name only.
 */
package com.bokecc.sdk.mobile.live.pojo;

public class RoomInfo {
    private String name;

    public RoomInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
