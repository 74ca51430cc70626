/*
 * Coordinates a first retry with threads waiting for it, using numbered events. Each waiting
 * thread registers its own queue and blocks on it for up to 10 seconds at a time until an event
 * whose bits match its mask arrives; notifyEvent copies each event into every registered queue, or
 * into one shared queue when no thread waits. Event 1024 is final: once stored it stops further
 * waits and notifications, and a waiter that receives it fails. shouldRetry sends event 1 the
 * first time it sees a response to a request that is not a retry.
 */
package com.talmetec.sdk.view.handler;

import com.talmetec.sdk.common.lifecycle.LifecycleAdData;
import com.talmetec.sdk.common.log.Logger;
import com.talmetec.sdk.request.AdRequestParams;
import com.talmetec.sdk.service.ad.entity.AdResponse;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class WaitingRetryPolicy extends LifecycleAdData implements AdRetryPolicy{

    /**
     * Set by the first shouldRetry for a request that is not itself a retry, so later such calls
     * return false.
     */
    private AtomicBoolean retryEntered = new AtomicBoolean(false);
    /**
     * Holds events sent while no thread waited; the next waiter drains them into its own queue.
     */
    private LinkedBlockingQueue<Integer> events = new LinkedBlockingQueue<>();
    /**
     * The last event notified; once it is 1024 it no longer changes.
     */
    private AtomicInteger lastEvent = new AtomicInteger(0);
    /**
     * The threads waiting on this instance; each takes events from its own queue.
     */
    private final List<WorkArgs> waiters = new CopyOnWriteArrayList<>();
    /**
     * Both are static, so the wait count and the one-wait-per-thread guard span all instances,
     * while each instance keeps its own waiters and queue.
     */
    private static AtomicInteger waitCount = new AtomicInteger(0);
    private static ThreadLocal<WorkArgs> currentWorkArgs = new ThreadLocal<>();

    @Override
    public boolean shouldRetry(AdResponse adResponse) {
        // A request that is itself a retry always gets true and sends no event.
        boolean result = true;
        if (!AdRequestParams.isRetryRequest(adResponse.getClientRequest())) {
            // 仅首次进入时通知等待线程
            if(retryEntered.compareAndSet(false,true)){
                Logger.i("ARTYCRRENTIMPL","retry enter , tid = "+ Thread.currentThread().getId());
                notifyEvent(1);
            }else {
                Logger.i("ARTYCRRENTIMPL","retry enter , called");
                result = false ;
            }
        }
        return result;
    }

    @Override
    public boolean waitForEvent(int eventMask) throws InterruptedException {
        // A wait started after event 1024 fails at once with InterruptedException.
        boolean isFinished = isFinished();
        Logger.i("ARTYCRRENTIMPL",
                "waitForEvent enter , tid = "+ Thread.currentThread().getId()+
                        " , isFinished = "+isFinished);
        if(isFinished){
            throw new InterruptedException("waitForEvent finished!!");
        }

        WorkArgs workArgs = currentWorkArgs.get();
        // Refuses a second wait on the same thread while its entry is set, on this or any other
        // instance.
        if (workArgs != null){
            Logger.i("ARTYCRRENTIMPL","duplicate WorkArgs = "+workArgs);
            throw new InterruptedException("waitForEvent duplicate!!");
        }

        workArgs = newWorkArgs(eventMask,Thread.currentThread());
        int count = waitCount.incrementAndGet();
        Logger.i("ARTYCRRENTIMPL","set WorkArgs = "+workArgs+ " , total wait count = "+count);
        currentWorkArgs.set(workArgs);
        // A copy queued while no thread waited is taken first.
        synchronized (waiters) {
            waiters.add(workArgs);
            events.drainTo(workArgs.events);
        }
        // Every way out of the wait, an interrupt included, ends it here.
        try {
            while (true) {
                Logger.i("ARTYCRRENTIMPL","start take event");
                // The 10-second timeout restarts after each non-matching event, so a stream of
                // unrelated events keeps the thread waiting.
                Integer takeEvents = workArgs.events.poll(10, TimeUnit.SECONDS);
                Logger.i("ARTYCRRENTIMPL","takeEvents = "+takeEvents);
                if (takeEvents == null) {
                    throw new InterruptedException("waitForEvent 10s timeout!!");
                }
                // Checked before the mask, so 1024 ends the wait even when the mask includes that
                // bit.
                if(takeEvents == 1024){
                    throw new InterruptedException("waitForEvent interrupt!!");
                }
                // Any shared bit matches; e.g. mask 3 accepts event 1 or 2, while event 4 is
                // skipped and the loop waits again.
                if ((takeEvents & eventMask) != 0) {
                    Logger.i("ARTYCRRENTIMPL","break while");
                    return true;
                }

            }
        } finally {
            waitCount.decrementAndGet();
            currentWorkArgs.remove();
            waiters.remove(workArgs);
        }
    }

    private boolean isFinished(){
        int last = lastEvent.get();
        return last == 1024;
    }

    @Override
    public boolean notifyEvent(int event) {
        boolean result = false ;
        boolean isFinished = isFinished();
        Logger.i("ARTYCRRENTIMPL","notifyEvent enter , isFinished = "+isFinished);
        // After event 1024 nothing is queued and false is returned.
        if(!isFinished) {
            try {
                // Stored before queueing, so that after event 1024 isFinished blocks new waits and
                // notifies at once; a concurrent notify does not overwrite 1024.
                lastEvent.getAndUpdate(last -> last == 1024 ? last : event);
                // One copy is queued for each thread waiting on this instance. With no waiter, a
                // single copy stays queued for the next wait.
                synchronized (waiters) {
                    if (waiters.isEmpty()) {
                        // put on this unbounded queue does not block.
                        events.put(event);
                    } else {
                        for (WorkArgs waiter : waiters) {
                            waiter.events.put(event);
                        }
                    }
                }
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    WorkArgs newWorkArgs(int waitEvents, Thread thread){
        WorkArgs workArgs = new WorkArgs();
        workArgs.thread = thread;
        workArgs.waitEvents = waitEvents;
        return workArgs;
    }

    /**
     * Per-wait record: the waiting thread, its event mask and its private event queue.
     */
    final class WorkArgs {
        Thread thread;
        int waitEvents;
        LinkedBlockingQueue<Integer> events = new LinkedBlockingQueue<>();

        @Override
        public String toString() {
            return "WorkArgs{"
                    +"t-id="+thread.getId()
                    +", t-name="+thread.getName()
                    +", t-state="+thread.getState()
                    +", waitEvents="+waitEvents
                    +'}';
        }
    }
}
