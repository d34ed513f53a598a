/*
 * Serializable record of one playback log entry: a state name, a bitrate string, several timings
 * and positions, a close flag, the video URL and a network-type code. Fields use snake_case names
 * with matching getters and setters. Each field holds exactly the value it was given, and nothing
 * is checked, converted or derived here, so callers must supply values in the units the field
 * comments state.
 */
package com.solrolio.play.model;

import java.io.Serializable;

/**
 * Serializable lets the entry be written out or passed around whole. Every field is a primitive or
 * a String, which keeps the whole object serializable.
 */
public class OperationStateLogModel implements Serializable {

    private String state;   // 状态 加载资源：loadSource 开始缓冲：bufferStart 缓冲中：buffering 播放中：playing 暂停：pause 播放结束：playEnd
    private String code_rate;   //码率
    /**
     * 子流程处理耗时 (为上一状态到current state 之间的时长) 单位ms
     * loadSource：开始加载资源到加载完毕的耗时
     * bufferStart：缓冲等待耗时，为开始缓冲到缓冲完毕的耗时
     * buffering: 拖动进度条时需要的加载耗时
     */
    private long ch;

    /**
     * mh, ct and ph are raw longs with no range check, so a negative or zero value is stored as
     * given.
     */
    private long mh;    // 视频总时长 单位ms
    private long ct;    // 当前时间戳
    private long ph;    //记录操作是播放头的时间
    private long slow_load_position;    // 如果当前阶段是慢加载，记录拖动时的视频进度 单位ms 如阶段是拖动，则记录目标进度
    /**
     * Unlike ch and slow_load_position, this field is documented in seconds. A 2500 ms wait must
     * therefore be converted by the caller before it is set, because no setter converts units.
     */
    private long slow_load_duration;     // 如果当前阶段是慢加载，记录到本次缓冲等待耗时 单位s
    /**
     * An int field defaults to 0, so an entry whose flag was never set holds 0, which is neither
     * of the two documented values.
     */
    private int is_close_browser;   // 判断是否为强制关闭浏览器或者刷新界面 1是 2否
    private String video_url;   //视频的url地址
    /**
     * Like is_close_browser, this defaults to 0 when unset, which matches none of the listed
     * network codes.
     */
    private int slow_down_type;  //1-2g,2-3g,3-4g、5-wifi
    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public long getCh() {
        return ch;
    }

    public void setCh(long ch) {
        this.ch = ch;
    }

    public long getMh() {
        return mh;
    }

    public void setMh(long mh) {
        this.mh = mh;
    }

    public long getCt() {
        return ct;
    }

    public void setCt(long ct) {
        this.ct = ct;
    }


    public long getPh() {
        return ph;
    }

    public void setPh(long ph) {
        this.ph = ph;
    }

    public long getSlow_load_position() {
        return slow_load_position;
    }

    public void setSlow_load_position(long slow_load_position) {
        this.slow_load_position = slow_load_position;
    }

    public long getSlow_load_duration() {
        return slow_load_duration;
    }

    public void setSlow_load_duration(long slow_load_duration) {
        this.slow_load_duration = slow_load_duration;
    }

    public String getCode_rate() {
        return code_rate;
    }

    public void setCode_rate(String code_rate) {
        this.code_rate = code_rate;
    }

    public int getIs_close_browser() {
        return is_close_browser;
    }

    public void setIs_close_browser(int is_close_browser) {
        this.is_close_browser = is_close_browser;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public int getSlow_down_type() {
        return slow_down_type;
    }

    public void setSlow_down_type(int slow_down_type) {
        this.slow_down_type = slow_down_type;
    }
}
