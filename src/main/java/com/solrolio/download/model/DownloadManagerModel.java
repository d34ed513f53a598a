/*
 * Carries summary figures for a download screen: a task count, three byte sizes held as long, and
 * free space and network speed as ready-made strings. It only stores and returns what callers set.
 */
package com.solrolio.download.model;

public class DownloadManagerModel {
	private int allTaskNum;
	private long totalFileSize;
	private long curFileSize;
	private long finishedFileSize;
	private String availableSize;
	private String netSpeed;

	public int getAllTaskNum() {
		return allTaskNum;
	}

	public void setAllTaskNum(int allTaskNum) {
		this.allTaskNum = allTaskNum;
	}

	public long getTotalFileSize() {
		return totalFileSize;
	}

	public void setTotalFileSize(long totalFileSize) {
		this.totalFileSize = totalFileSize;
	}
	
	public long getCurFileSize() {
		return curFileSize;
	}

	public void setCurFileSize(long curFileSize) {
		this.curFileSize = curFileSize;
	}

	public long getFinishedFileSize() {
		return finishedFileSize;
	}

	public void setFinishedFileSize(long finishedFileSize) {
		this.finishedFileSize = finishedFileSize;
	}
	/**
	 * An int argument selects this overload and is widened to long; sizes beyond int range need
	 * the long version above.
	 */
	public void setFinishedFileSize(int finishedFileSize) {
		this.finishedFileSize = finishedFileSize;
	}
	
	public String getAvailableSize() {
		return availableSize;
	}

	public void setAvailableSize(String availableSize) {
		this.availableSize = availableSize;
	}

	public String getNetSpeed() {
		return netSpeed;
	}

	public void setNetSpeed(String netSpeed) {
		this.netSpeed = netSpeed;
	}
	

}
