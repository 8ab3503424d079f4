/*
 * Carries four independent values: a direct-jump flag, a url, a close time and a push id. It has
 * plain setters and getters, with no validation and no defaults beyond Java's false, null and 0.
 */
package com.tx.txalmanac.bean;

public class PopWindowEvent {

	private boolean isDirectJump;
	private String url;
	private long closeTime;
	private long pushId;


	public void setPushId(long pushId) {
		this.pushId = pushId;
	}

	public long getPushId() {
		return pushId;
	}

	public void setDirectJump(boolean isDirectJump) {
		this.isDirectJump = isDirectJump;
	}
	
	public boolean isDirectJump(){
		return isDirectJump;
	}
	
	
	public void setUrl(String url){
		this.url = url;
	}
	
	public String getUrl(){
		return url;
	}
	
	public void setCloseTime(long closeTime){
		this.closeTime = closeTime;
	}
	
	
	public long getCloseTime(){
		return closeTime;
	}
}
