package com.appsflyer.events;

import com.appsflyer.events.data.EventData;

/**
 * One event waiting to be reported; its msgid is 0 until a pack numbers it.
 */
class EventRecord {
    private final String type;
    private final EventData data;
    private final long time;
    private long msgId = 0;

    EventRecord(String type, EventData data) {
        this.type = type;
        this.data = data;
        // Seconds since the epoch, taken when the record is made, not when it is sent.
        this.time = System.currentTimeMillis() / 1000;
    }

    String getType() {
        return type;
    }

    EventData getData() {
        return data;
    }

    long getTime() {
        return time;
    }

    long getMsgId() {
        return msgId;
    }

    /**
     * Set when a pack numbers this record. 0 means not yet numbered.
     */
    void setMsgId(long msgId) {
        this.msgId = msgId;
    }
}
