/*
 * Pairs a code with a numeric amount, on top of BaseModel's name and timestamps.
 */
package me.pelrenia.android.model2;

import java.io.Serializable;

@SuppressWarnings("unused")
public class Counter extends BaseModel implements Serializable {

    private static final long serialVersionUID = -6378539949086361273L;

    /**
     * code has no initializer and stays null until setCode runs, while amount starts at 0.
     */
    private String code;
    private long amount         = 0L;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public long getAmount() {
        return amount;
    }

}
