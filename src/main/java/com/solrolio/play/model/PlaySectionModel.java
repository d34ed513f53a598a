/*
 * Carries one section's ids, token, media data and learning times as a Serializable bean whose
 * strings start empty. Utils posts its fields to the server and, when an upload fails, writes the
 * whole object to a file with Java serialization, so every object it refers to must be
 * serializable for that save to work.
 */
package com.solrolio.play.model;

import java.io.Serializable;
import java.util.List;

/**
 * The section the player plays, as the page hands it over (and as saved for a later upload).
 */
public class PlaySectionModel implements Serializable {
    /**
     * Sent as the class_id query parameter by both uploads in Utils.
     */
    private String classId = "";
    /**
     * Goes into the upload URL path and the chapter_id parameter, and starts the name of a saved
     * learning time file, such as "42_" followed by the start value.
     */
    private String chapterId = "";
    private String schoolId = "";
    private String tenantId = "";
    /**
     * Sent as the access_token query parameter.
     */
    private String token = "";
    private String data = "";
    private String type = "";
    /**
     * After a resent log is accepted, noCommitVideoLog deletes the file named by this title, so a
     * saved log file is cleared only when its name equals the title.
     */
    private String title = "";
    /**
     * Sent as the userId query parameter.
     */
    private String uid = "";
    private String learnStatus = "";
    private String mediaUrl = "";
    private String videoSrt = "";
    private String videoId = "";
    private String videoCover = "";
    private int openVideoTag;
    /**
     * Null until set, like progress.
     */
    private MCTime maxViewTime;
    private MCTime progress;
    /**
     * Serialized with Gson into the JSON body when noCommitVideoLog resends a saved log.
     */
    private List<OperationStateLogModel> stateLog;
    /**
     * uploadLearnTime sets this and learnStopTime before posting, so a copy saved after a failure
     * carries its span and uploadOfflineLearnTime can send the same span again.
     */
    private long learnStartTime;
    private long learnStopTime;
    private long onlineStartTime;
    private long onlineStopTime;

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getLearnStatus() {
        return learnStatus;
    }

    public void setLearnStatus(String learnStatus) {
        this.learnStatus = learnStatus;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public String getVideoSrt() {
        return videoSrt;
    }

    public void setVideoSrt(String videoSrt) {
        this.videoSrt = videoSrt;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setVideoCover(String videoCover) {
        this.videoCover = videoCover;
    }

    public int getOpenVideoTag() {
        return openVideoTag;
    }

    public void setOpenVideoTag(int openVideoTag) {
        this.openVideoTag = openVideoTag;
    }

    public MCTime getMaxViewTime() {
        return maxViewTime;
    }

    public void setMaxViewTime(MCTime maxViewTime) {
        this.maxViewTime = maxViewTime;
    }

    public MCTime getProgress() {
        return progress;
    }

    public void setProgress(MCTime progress) {
        this.progress = progress;
    }

    public List<OperationStateLogModel> getStateLog() {
        return stateLog;
    }

    public void setStateLog(List<OperationStateLogModel> stateLog) {
        this.stateLog = stateLog;
    }

    public long getLearnStartTime() {
        return learnStartTime;
    }

    public void setLearnStartTime(long learnStartTime) {
        this.learnStartTime = learnStartTime;
    }

    public long getLearnStopTime() {
        return learnStopTime;
    }

    public void setLearnStopTime(long learnStopTime) {
        this.learnStopTime = learnStopTime;
    }

    public long getOnlineStartTime() {
        return onlineStartTime;
    }

    public void setOnlineStartTime(long onlineStartTime) {
        this.onlineStartTime = onlineStartTime;
    }

    public long getOnlineStopTime() {
        return onlineStopTime;
    }

    public void setOnlineStopTime(long onlineStopTime) {
        this.onlineStopTime = onlineStopTime;
    }
}
