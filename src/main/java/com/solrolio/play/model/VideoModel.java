/*
 * Holds one catalogue video's text fields, which start empty, its learnStatus as a VideoPlayStatus
 * and three long progress values. Because the enum's toString gives the server code, printing or
 * concatenating a status yields "0", "1" or "2" rather than the constant's name.
 */
package com.solrolio.play.model;

/**
 * A video of the catalogue.
 */
public class VideoModel {
    private String title = "";
    private String chapterId = "";
    private String contentId = "";
    private String contentType = "";
    /**
     * Null until set, so check it before reading its code.
     */
    private VideoPlayStatus learnStatus;
    private long process;
    private long processEnd;
    private long processStart;
    private String state = "";

    /**
     * Unplayed, playing and played; each reads as the server's learnStatus, "0", "1" or "2".
     */
    public enum VideoPlayStatus {
        VIEDO_UNPLAY("0"), VIEDO_PLAYING("1"), VIEDO_PLAYED("2");

        private final String code;

        VideoPlayStatus(String code) {
            this.code = code;
        }

        @Override
        public String toString() {
            return code;
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public VideoPlayStatus getLearnStatus() {
        return learnStatus;
    }

    public void setLearnStatus(VideoPlayStatus learnStatus) {
        this.learnStatus = learnStatus;
    }

    public void setProcess(long process) {
        this.process = process;
    }

    public void setProcessEnd(long processEnd) {
        this.processEnd = processEnd;
    }

    public void setProcessStart(long processStart) {
        this.processStart = processStart;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
