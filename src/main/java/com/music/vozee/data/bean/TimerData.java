package com.music.vozee.data.bean;

/**
 * One row of the sleep timer picker: an id, the amount (hours or minutes) and the label shown for
 * it.
 */
public class TimerData {

    private int id;
    private int time;
    private String text;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public TimerData(int id, int time, String text) {
        this.id = id;
        this.time = time;
        this.text = text;
    }

    /**
     * The label the picker wheel shows for this row.
     */
    public String getPickerViewText() {
        return text;
    }

    @Override
    public String toString() {
        return text;
    }
}
