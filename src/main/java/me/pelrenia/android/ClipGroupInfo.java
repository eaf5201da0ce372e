/*
 * Holds one clip group row: the uri is fixed at construction and every other field is filled
 * through setters. CoupleGroupLoadTask sets item count, couple id and contents per group, then the
 * same average and total on every group of one load. ClipListAdapter reads the uri to tag rows.
 */
package me.pelrenia.android;

import org.json.JSONArray;

class ClipGroupInfo {

    /**
     * Sum of item counts over all groups from the same load, shared by each of them.
     */
    private double totalCount;
    /**
     * Total divided by the number of groups in that load; for example, counts 2, 4 and 6 give 4.0.
     */
    private double average;
    private double itemCount;
    private String title;
    private String ownerName;
    private String groupName;
    private boolean selected;
    private String coupleId;
    private JSONArray contents;
    private String uri;
    final ClipActivity activity;
	
	public ClipGroupInfo(ClipActivity activity, String uri) {
		this.activity = activity;
		this.uri = uri;
	}
	
    public String getUri() {
    	return this.uri;
    }
    
	public double getAverage() {
		return average;
	}
	
	public void setAverage(double average) {
		this.average = average;
	}
	
	public double getItemCount() {
		return itemCount;
	}
	
	public void setItemCount(double itemCount) {
		this.itemCount = itemCount;
	}
	
	public String getTitle() {
		return title;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public String getOwnerName() {
		return ownerName;
	}
	
	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}
	
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
	
	public String getGroupName() {
		return groupName;
	}
	
	public boolean isSelected() {
		return selected;
	}
	
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	
	public String getCoupleId() {
		return coupleId;
	}
	
    public void setCoupleId(String coupleId) {
		this.coupleId = coupleId;
	}
    
    public JSONArray getContents() {
    	return this.contents;
    }
    
    public void setContents(JSONArray contents) {
    	this.contents = contents;
    }

	public double getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(double totalCount) {
		this.totalCount = totalCount;
	}

}
