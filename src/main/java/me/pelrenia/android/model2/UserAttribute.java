/*
 * Serializable holder of text fields (title, sender, body, image and thumbnail URLs, link, note)
 * and a JSONObject. It has no logic beyond its accessors, so each getter returns null until its
 * setter has run, and values come back exactly as they were set.
 */
package me.pelrenia.android.model2;

import java.io.Serializable;

import org.json.JSONObject;

public class UserAttribute extends BaseModel implements Serializable{
	
	/**
	 * A fixed serialVersionUID keeps earlier serialized instances readable while the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 4617228847406100251L;
	private String title;
	private String sender;
	private String body;
	private String createdAt2;
	private String imageUrl;
	private String thumbnailUrl;
	private String link;
	private JSONObject data;
	
	
	private String note;	
	
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
	public void setData(JSONObject data){
		this.data=data;
	}
	
	public String getSender() {
		return sender;
	}
	public void setSender(String sender) {
		this.sender = sender;
	}
	public String getBody() {
		return body;
	}
	public void setBody(String body) {
		this.body = body;
	}
	/**
	 * No setter of this name exists. The only way to fill this value is setCreatedAt.
	 */
	public String getAndroidAuth() {
		return createdAt2;
	}
	/**
	 * Writes createdAt2, which is read back through getAndroidAuth.
	 */
	public void setCreatedAt(String createdAt2) {
		this.createdAt2 = createdAt2;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public String getThumbnailUrl() {
		return thumbnailUrl;
	}
	public void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}
	public String getLink() {
		return link;
	}
	public void setLink(String link) {
		this.link = link;
	}
	
	public JSONObject getData(){
		return data;
	}
	public void setNote(String note){
		this.note=note;
	}
	public String getNote(){
		return note;
	}
}
