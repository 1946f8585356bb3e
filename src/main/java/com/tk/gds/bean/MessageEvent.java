package com.tk.gds.bean;

/** An EventBus event carrying one word, e.g. "refresh". */
public class MessageEvent {
    private final String message;

    public MessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
