/*
 * Pairs a title and an item id, both starting empty, with the list of VideoModel entries under
 * that item. Unlike PlaySectionModel it is not Serializable, and its list stays null until set.
 */
package com.solrolio.play.model;

import java.util.List;

/**
 * An item of a chapter in the catalogue, holding its videos.
 */
public class SectionModel {
    private String title = "";
    private String itemId = "";
    private List<VideoModel> videolist;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public List<VideoModel> getVideolist() {
        return videolist;
    }

    public void setVideolist(List<VideoModel> videolist) {
        this.videolist = videolist;
    }
}
