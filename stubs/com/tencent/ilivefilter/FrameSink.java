package com.tencent.ilivefilter;

/**
 * Stand-in for the iLive filter's FrameSink (vendor SDK, not served): one thread waits until
 * another says it is done.
 */
public class FrameSink {

    private boolean done;

    public synchronized void notifyDone() {
        done = true;
        notifyAll();
    }

    public synchronized void waitDone() throws InterruptedException {
        while (!done) {
            wait();
        }
        done = false;
    }
}
