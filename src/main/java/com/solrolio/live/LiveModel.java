/*
 * Plain holder for the values used to enter a live room: room id, user id and name, introduction
 * and password. Each value is read and written through its own getter and setter, with no checks
 * and no other logic.
 */
package com.solrolio.live;

/**
 * 直播间登录model
 */
public class LiveModel {
    private String roomId;
    private String userId;
    private String userName;
    private String introduce;
    private String password;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
