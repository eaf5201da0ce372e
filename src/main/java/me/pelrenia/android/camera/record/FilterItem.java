/*
 * Mutable holder that pairs a text with a count. Both may be null, because count is a boxed
 * Integer and the no-argument constructor sets neither field.
 */
package me.pelrenia.android.camera.record;

public class FilterItem {
    private String text;
    private Integer count;

    // コンストラクタ
    public FilterItem() {}

    public FilterItem(String text, Integer count) {
        this.text = text;
        this.count = count;
    }

    // getter, setter
    public String getText() {
        return text;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Integer getCount() {
        return count;
    }
}
