package com.solrolio.record;

/**
 * The recording the page asked for: the topic it is posted to, the page's token, where it comes
 * from ("bigbang" or "discuss") and the lesson id.
 */
public class RecordModel {

	private String topicId;
	private String token;
	private String from;
	private String lid;

	public String getTopicId() {
		return topicId;
	}

	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getLid() {
		return lid;
	}

	public void setLid(String lid) {
		this.lid = lid;
	}
}
