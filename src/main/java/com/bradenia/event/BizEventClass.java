/*
 * Publishes BizEvent objects to registered BizEventListener instances. Notify wraps a payload in
 * an event whose source is this publisher, and fireBizEvent then calls each registered listener
 * synchronously, in registration order, on the caller's thread.
 */
package com.bradenia.event;

import javax.swing.event.EventListenerList;

public class BizEventClass {

    protected EventListenerList listenerList =
            new EventListenerList();

    public void addBizEventListener(BizEventListener listener)
    {
        listenerList.add(BizEventListener.class, listener);
    }

    public void removeBizEventListener(BizEventListener listener)
    {
        listenerList.remove(BizEventListener.class, listener);
    }

    public void Notify(Object obs) {
        BizEvent evt = new BizEvent(this);

        evt.obs = obs;
        fireBizEvent(evt);
    }

    void fireBizEvent(BizEvent evt) {
        Object[] listeners = listenerList.getListenerList();

        // getListenerList returns class/listener pairs flattened into one array, so even slots
        // hold the class and the next slot holds its listener; the type check skips listeners
        // added under other classes.
        for (int i = 0; i < listeners.length; i+=2) {
            if (listeners[i]==BizEventListener.class) {
                ((BizEventListener)listeners[i+1]).bizEventOccurred(evt);
            }
        }
    }

    public static void main(String[] args) {
        BizEventClass c = new BizEventClass();
        c.addBizEventListener(new BizEventListener() {
            @Override
            public void bizEventOccurred(BizEvent evt) {
                System.out.println(evt.obs);
            }
        });

        c.Notify("send msg");
    }

}
