/*
 * Plain mutable holder for one chapter-like unit: an id, a title, an unlock time kept as a string,
 * an open flag, an integer open status and a list of SectionModel entries. Each accessor reads or
 * writes its field directly, with no checks, so nulls and any status number pass through
 * unchanged.
 */
package com.solrolio.play.model;

import java.util.List;

public class ChapterModel {
    private String unitId;
    private String title;
    private String unlockedTime;
    /**
     * canOpen and openStatus are stored independently, and nothing here keeps the flag and the
     * status number consistent with each other.
     */
    private boolean canOpen;
    /**
     * The getter returns this same list reference rather than a copy, so changes a caller makes
     * through it are seen by every holder of this object.
     */
    private List<SectionModel> itemList;
    private int openStatus;

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUnlockedTime() {
        return unlockedTime;
    }

    public void setUnlockedTime(String unlockedTime) {
        this.unlockedTime = unlockedTime;
    }

    public boolean isCanOpen() {
        return canOpen;
    }

    public void setCanOpen(boolean canOpen) {
        this.canOpen = canOpen;
    }

    public List<SectionModel> getItemList() {
        return itemList;
    }

    public void setItemList(List<SectionModel> itemList) {
        this.itemList = itemList;
    }

    public int getOpenStatus() {
        return openStatus;
    }

    public void setOpenStatus(int openStatus) {
        this.openStatus = openStatus;
    }
}
