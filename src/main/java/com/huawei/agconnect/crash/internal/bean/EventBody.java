package com.huawei.agconnect.crash.internal.bean;

/**
 * One stored report: the event and the header it is uploaded with.
 */
public class EventBody {
    private HeaderInfo header;
    private Event event;

    public void setHeader(HeaderInfo header) {
        this.header = header;
    }

    public void setEvent(Event event) {
        this.event = event;
    }
}
