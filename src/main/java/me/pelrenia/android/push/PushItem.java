/*
 * Plain mutable holder for a push entry's title, numeric type and body text, filled by the
 * constructor and changed through setters.
 */
package me.pelrenia.android.push;

public class PushItem{
	String title;
	/**
	 * A boxed Integer, so the type may be null.
	 */
	Integer type;
	String body;
	
	public PushItem(String t, Integer ty, String b)
	{
		this.title = t;
		this.type = ty;
		this.body = b;
	}
	
	public String getTitle()
	{
		return this.title;
	}

	public void setType(Integer type) {
		this.type = type;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}

	public Integer getType() {
		return type;
	}
	
	public void setBody(String body) {
		this.body = body;
	}

	public String getBody() {
		return body;
	}

}
