/*
 * Event object that requires a non-null source and carries a payload in the public obs field.
 */
package com.bradenia.event;

public  class BizEvent {
    protected transient Object source;
    public Object obs;

    public BizEvent(Object source) {
        if (source == null)
            throw new IllegalArgumentException("null source");

        this.source = source;
    }
}
