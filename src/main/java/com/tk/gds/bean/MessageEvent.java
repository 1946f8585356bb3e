package com.tk.gds.bean;

/** An EventBus event carrying one word, e.g. "refresh", and for a share the row's position. */
public class MessageEvent {
    private final String message;
    private int position;

    public MessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
