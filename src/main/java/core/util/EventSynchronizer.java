/*
 * Posts a batch of module events through the core and gathers the reply events that answer them,
 * so a caller can go on at once or block until enough replies arrive or a timeout passes. Callers
 * fill the posted-event and expected-reply lists, then start or go launches a helper thread that
 * registers handleEvt with the core for each expected reply and posts each event, with an optional
 * pause between posts. handleEvt keeps only replies whose originating event is one of this
 * instance's posted events and whose class matches an expected sample. When the count reaches the
 * target, it unregisters the handlers and calls wakeUp, which notifies the thread waiting in go or
 * sleep. All state sits in one instance guarded by its own monitor, and reset empties it for
 * re-use.
 */
package core.util;

import core.base.BaseEvt;
import core.base.Core;
import core.base.Module;
import core.event.ModuleEvt;
import core.exception.EvtHandlersFailedXcp;
import core.exception.InvalidEvtHandlerXcp;
import core.exception.InvalidModuleEvtXcp;
import core.exception.InvalidParameterXcp;
import core.exception.NoReplyEvtXcp;
import core.exception.UnknownEvtXcp;

import java.util.Enumeration;
import java.util.Vector;

public class EventSynchronizer {

    /**
     * Seconds that go and sleep wait for; zero or below (initFields and reset use -1) waits with
     * no limit, otherwise the wait is timeoutInSecs*1000 milliseconds.
     */
    int              _timeoutInSecs;
    /**
     * Reply count at which handleEvt unregisters and wakes the waiter; it is compared with
     * equality, not at-least.
     */
    int              _expectedReplyCount;
    /**
     * Matching replies counted so far; it changes together with _replies in handleEvt and reset,
     * so it equals that vector's size.
     */
    int              _nrReplies;
    /**
     * Set by wakeUp so that go or sleep called after the notify returns at once instead of waiting
     * for a notify that already happened.
     */
    boolean          _repliesReceived;
    /**
     * True from registration in runEventSynchronizer until cancel or handleEvt first unregisters,
     * so those two paths unregister the handlers at most once between them.
     */
    boolean          _needToUnregisterModEvts;
    Core             _core;
    Module           _module;
    /**
     * Each constructor points this at the instance itself; handleEvt wakes the waiter through it.
     */
    EventSynchronizer _eventSync;

    /**
     * Events posted in insertion order; handleEvt also checks a reply's originating event against
     * this list to reject replies to other posters.
     */
    Vector _evtsToPost;
    /**
     * Sample events whose class names decide which replies count; each sample is also the event
     * registered and unregistered with the core.
     */
    Vector _expectedReplies;
    /**
     * Accepted replies in arrival order; getReplyEvents hands out this same vector.
     */
    Vector _replies;

    /**
     * Add an event to the list of events that will be posted.
     *
     * @param   evt   The ModuleEvt to be posted.
     * @exception   InvalidParameterXcp   Thrown if evt == null.
     */
    public synchronized void addEventToPost(ModuleEvt evt) throws InvalidParameterXcp {
        if (evt == null) {
            throw new InvalidParameterXcp();
        }
        _evtsToPost.addElement(evt);
    }

    /**
     * Add an array of events to the list of events that will be posted.
     *
     * @param   evts   The events to be posted.
     * @exception   InvalidParameterXcp   Thrown if an element in evts is null.
     */
    public synchronized void addEventsToPost(ModuleEvt[] evts) throws InvalidParameterXcp {
        // A null element throws after the earlier elements were already added, so the list can be
        // left partly filled.
        for (int i=0; i<evts.length; i++) {
            if (evts[i] == null) {
                throw new InvalidParameterXcp();
            }
            _evtsToPost.addElement(evts[i]);
        }
    }

    /**
     * Add a vector of events to the list of events that will be posted.
     *
     * @param   evts   The vector of events that will be posted.
     * @exception   InvalidParameterXcp   Thrown if an element in
     *              <code>evts</code> is not of type <code>ModuleEvt</code>, or an element
     *              is null.
     */
    public synchronized void addEventsToPost(Vector evts) throws InvalidParameterXcp {
        Enumeration enm = evts.elements();
        while (enm.hasMoreElements()) {
            ModuleEvt evt;
            try {
                // Casting a null element succeeds, so nulls are caught by the separate check
                // below, while a non-ModuleEvt element is turned into InvalidParameterXcp;
                // elements before either one stay added.
                evt = (ModuleEvt) enm.nextElement();
            }
            catch (ClassCastException e) {
                throw new InvalidParameterXcp();
            }
            if (evt == null) {
                throw new InvalidParameterXcp();
            }
            _evtsToPost.addElement(evt);
        }
    }

    /**
     * Adds an event whose class identifies an expected reply to the posted events.
     * @param   evt   The Module Event to be watched for.
     * @exception   InvalidParameterXcp   Thrown if evt == null.
     */
    public synchronized void addExpectedReplyEvent(ModuleEvt evt) throws InvalidParameterXcp {
        if (evt == null) {
            throw new InvalidParameterXcp();
        }
        _expectedReplies.addElement(evt);
    }

    /**
     * Adds events whose classes identify expected replies to the posted events.
     * @param   evts  The Module Events to be watched for.
     * @exception   InvalidParameterXcp   Thrown if an element in
     *              <code>evts</code> is null.
     */
    public synchronized void addExpectedReplyEvents(ModuleEvt[] evts) throws InvalidParameterXcp {
        // As with the posted events, a null element throws only after the earlier elements were
        // added.
        for (int i=0; i<evts.length; i++) {
            if (evts[i] == null) {
                throw new InvalidParameterXcp();
            }
            _expectedReplies.addElement(evts[i]);
        }
    }

    /**
     * Adds events whose classes identify expected replies to the posted events.
     * @param   evts  The vector of Module Events to be watched for.
     * @exception   InvalidParameterXcp   Thrown if an element in
     *              <code>evts</code> is not of type <code>ModuleEvt</code>, or an element
     *              is null.
     */
    public synchronized void addExpectedReplyEvents(Vector evts) throws InvalidParameterXcp {
        Enumeration enm = evts.elements();
        while (enm.hasMoreElements()) {
            try {
                // A wrong-type element raises ClassCastException, which the catch below rethrows
                // as InvalidParameterXcp; a null passes the cast and is rejected explicitly.
                ModuleEvt evt = (ModuleEvt) enm.nextElement();
                if (evt == null) {
                    throw new InvalidParameterXcp();
                }
                _expectedReplies.addElement(evt);
            }
            catch (ClassCastException e) {
                throw new InvalidParameterXcp();
            }
        }
    }

    /**
     * Fire off events and wait for reply events in a different thread. This call does *NOT BLOCK*,
     * it returns immediately after starting the event synchronizer in a different thread.
     * Upon completion caller must take the necessary actions and either "destroy" or "re-use" the
     * event synchronizer.
     * @param pauseInMS Number of milliseconds to pause between firing off any two events
     * in the sequence.
     * @param executionType Execution type used when registering for the reply events.
     */
    public synchronized void start(long pauseInMS, int executionType) {
        // Registration and posting run on the new thread and the caller gets control back
        // immediately; sleep, getReplyCount or the reply getters can be used afterwards to see the
        // results.
        new Thread(new ESHelper(pauseInMS, executionType)).start();
    }

    /**
     * Fire off events in a different thread and wait for reply events in this thread.
     * Upon completion caller must take the necessary actions and either "destroy" or "re-use" the
     * event synchronizer.
     * @param pauseInMS Number of milliseconds to pause between firing off any two events
     * in the sequence.
     * @param executionType Execution type used when registering for the reply events.
     */
    public synchronized void go(long pauseInMS, int executionType) {
        // The helper starts while this thread still holds the monitor; the wait below releases it,
        // and only then can wakeUp, which is also synchronized, get in from handleEvt or cancel.
        new Thread(new ESHelper(pauseInMS, executionType)).start();
        // A flag left set by an earlier wakeUp or cancel that reset has not cleared means there is
        // nothing to wait for.
        if (_repliesReceived) {
            return;
        }
        try {
            // Example: a timeout of 5 gives wait(5000), while -1 or 0 waits until notified; either
            // way the method simply returns afterwards, and getReplyCount tells whether all
            // replies came.
            if (_timeoutInSecs <= 0) {
                wait();
            } else {
                wait(_timeoutInSecs*1000);
            }
        }
        catch (InterruptedException e) {
            // Interruption is reported through the core rather than rethrown, and the method
            // returns with whatever replies have arrived.
            _core.reportBug(_module, "Unexpected interruption when waiting"+
                "for reply events in an instance of EventSynchronizer.", e, true);
        }
    }

    /**
     * Waits for the reply events without posting anything, unless the replies
     * have already been received.
     */
    public synchronized void sleep() {
        // Same wait rules as go, but nothing is posted, so this pairs with an earlier start.
        if (_repliesReceived) {
            return;
        }
        try {
            if (_timeoutInSecs <= 0) {
                wait();
            } else {
                wait(_timeoutInSecs*1000);
            }
        }
        catch (InterruptedException e) {
            _core.reportBug(_module, "Unexpected interruption when waiting"+
                "for reply events in an instance of EventSynchronizer.", e, true);
        }
    }

    /**
     * Returns the number of reply events received.
     * @return  A value between 0 and "number of expected replies".
     */
    public synchronized int getReplyCount() {
        return _nrReplies;
    }

    /**
     * Returns the first reply event received.
     * @return  The first reply event.
     * @exception   NoReplyEvtXcp   Thrown if no reply event has been received.
     */
    public synchronized ModuleEvt getReplyEvent() throws NoReplyEvtXcp {
        // Checking the counter rather than the vector avoids NoSuchElementException from
        // firstElement when no reply has arrived.
        if (_nrReplies == 0) {
            throw new NoReplyEvtXcp();
        }
        return (ModuleEvt) _replies.firstElement();
    }

    /**
     * Returns the reply events received.
     * @return  The vector of reply events.
     */
    public synchronized Vector getReplyEvents() {
        // The internal vector itself is returned, so replies added later or a reset change what
        // the caller holds.
        return _replies;
    }

    /**
     * Returns the reply events received.
     * @return  An enumeration of the reply events.
     */
    public synchronized Enumeration getReplyEventsEnum() {
        // The enumeration reads the live internal vector, not a snapshot.
        return _replies.elements();
    }

    /**
     * Returns the event that was posted. At the moment, this assumes that there is only
     * one posted event.  It should not be called if there was more than one posted event.
     * @throws core.exception.UnknownEvtXcp
     */
    public synchronized ModuleEvt getPostedEvt() throws UnknownEvtXcp {
        // An empty list throws UnknownEvtXcp instead of letting firstElement fail.
        if (_evtsToPost.size() == 0) {
            throw new UnknownEvtXcp();
        }
        return(ModuleEvt) _evtsToPost.firstElement();
    }

    /**
     * Returns the posted events. This is called if more than one posted event.
     */
    public synchronized Enumeration getPostedEvts() {
        return _evtsToPost.elements();
    }

    /**
     * This is sent in the event handler once the expected reply
     * event is received.
     */
    public synchronized void wakeUp() {
        try {
            // The flag is set before notify so that a thread entering go or sleep later sees it
            // and skips waiting; notify wakes only one waiting thread.
            _repliesReceived = true;
            notify();
        }
        catch (IllegalMonitorStateException e) {
            _core.reportBug(_module, "Cannot wake up thread in event synchronizer.",
                e, true);
        }
    }

    /**
     * The caller can set the number of expected replies.
     */
    public synchronized void setNrExpectedReplies(int nrExpectedReplies) {
        _expectedReplyCount = nrExpectedReplies;
    }

    /**
     * This method sets the timeout, or the value of time to wait for reply
     * events before giving up (in seconds). A value of -1 means that
     * there is no time out. Said otherwise, the user can only assume that a
     * timeout occured if the method getReplyCount() returns a value smaller
     * than the 'expected' number of replies.
     */
    public synchronized void setTimeout(int timeoutInSecs) {
        _timeoutInSecs = timeoutInSecs;
    }

    /**
     * This stops the event synchronizer immediately and unregisters event
     * handlers (if any). It then notifies the thread to wake up,
     * if it was not previously notified (e.g., by a receiving a reply).
     * One might need to invoke this method
     * in order to prevent the critical thread from remaining stuck, should not
     * all the reply events arrive before the time out.  This does the same thing
     * as <code>wakeUp</code>, except that it unregisters event handlers, if any.
     * It does no harm to call this method twice, or to call it after a reply has been
     * received, but it most likely does not make sense to do so.
     */
    public synchronized void cancel() {
        // Clearing the flag first makes a second cancel, or a later handleEvt that reaches the
        // count, skip unregistering.
        if (_needToUnregisterModEvts) {
            _needToUnregisterModEvts = false;
            for (int i=0; i<_expectedReplies.size(); i++) {
                try {
                    // Unregisters with the same event, handler object and method name used to
                    // register; a failure is reported and the loop goes on to the next event.
                    _core.unregisterForModuleEvt((ModuleEvt) _expectedReplies.elementAt(i), this,
                        "handleEvt");
                }
                catch (InvalidEvtHandlerXcp e) {
                    _core.reportBug(_module, "InvalidHandlerXcp: Cannot unregister event handler"+
                        " in Event Synchronizer.", e, true);
                }
                catch (InvalidModuleEvtXcp e) {
                    _core.reportBug(_module, "InvalidModuleEvtXcp: Cannot unregister event handler"+
                        " in Event Synchronizer.", e, true);
                }
            }
        }
        // Runs even when no handlers were registered, so a cancel before any start still sets the
        // flag and releases a waiter.
        wakeUp();
    }

    /**
     * Resets the Event Synchronization. Reply events, posted events and expected
     * reply events are emptied and the counters and timeout are reset.
     */
    public synchronized void reset() {
        _replies.removeAllElements();
        _evtsToPost.removeAllElements();
        _expectedReplies.removeAllElements();
        _nrReplies = 0;
        _repliesReceived = false;
        _needToUnregisterModEvts = false;
        // The timeout goes back to -1, meaning no limit, while the expected reply count keeps its
        // value.
        _timeoutInSecs = -1;
    }

    /**
     * This registers for the expected reply events and posts the events.  This
     * method is invoked in another thread, cf. "<code>public synchronized void go()</code>".
     */
    private final void runEventSynchronizer(long pauseInMS, int executionType) {
        // All handlers are registered before the first event is posted, so replies to early posts
        // find a handler in place.
        Enumeration enm = _expectedReplies.elements();
        while (enm.hasMoreElements()) {
            _core.registerForModuleEvt(_module, (ModuleEvt) enm.nextElement(), this,
                "handleEvt", executionType);
        }
        // Tells cancel and handleEvt that there are now handlers to unregister.
        _needToUnregisterModEvts = true;

        ModuleEvt evt;
        Enumeration enmEvts = _evtsToPost.elements();
        while (enmEvts.hasMoreElements()) {
            try {
                evt = (ModuleEvt) enmEvts.nextElement();
                // A failed post is reported and the loop continues, so one failing event does not
                // stop the rest from being posted.
                _core.postModuleEvt(evt);
            }
            catch (EvtHandlersFailedXcp e) {
                _core.reportBug(_module, "Cannot register event handler in Event "+
                "Synchronizer.", e, true);
            }
            catch (InvalidParameterXcp e) {
                _core.reportBug(_module, "Cannot register event handler in Event "+
                "Synchronizer.", e, true);
            }
            // The pause also follows the last event; example, three events with a pause of 200
            // sleep three times for 600 ms in all, and a pause of 0 or less posts them back to
            // back.
            if (pauseInMS > 0) {
                try {
                    Thread.sleep(pauseInMS);
                } catch (InterruptedException e) {
                    _core.reportBug(_module, "Unexpected interruption when"+
                   "waiting for a brief moment after posting an event.", e, true);
                }
            }
        }
    }

    /**
     * Handles a reply event. Once the expected number of replies has arrived,
     * the handlers are unregistered and the waiting thread is woken up.
     */
    public synchronized void handleEvt(BaseEvt evt) {
        // Any argument that is not a ModuleEvt throws ClassCastException here.
        ModuleEvt moduleEvt = (ModuleEvt) evt;

        // If the evt has no originating, then it's not the reply to an event posted by the event sync
        ModuleEvt originatingEvt = moduleEvt.getOriginatingEvt();
        if (originatingEvt == null) {
            return;
        }

        // If the event's originatingEvt is not in the list of evts sent by this event sync,
        // then it is not the reply to a posted evt.
        if (!_evtsToPost.contains(originatingEvt)) {
            return;
        }

        // Matching by class name means any reply of the same class as a sample counts, and the
        // break stops one reply from being counted twice when several samples share a class; a
        // reply that matches no sample is dropped.
        for (int i=0; i<_expectedReplies.size(); i++) {
            ModuleEvt expectedEvt = (ModuleEvt) _expectedReplies.elementAt(i);
            if (moduleEvt.getClass().getName().equals(expectedEvt.getClass().getName())) {
                _replies.addElement(moduleEvt);
                _nrReplies++;
                break;
            }
        }

        // Equality fires exactly once, when the count reaches the target: with a target of 2, the
        // first matching reply leaves 1 and returns, the second makes 2 and triggers unregistering
        // and the wake.
        if (_nrReplies == _expectedReplyCount) {
            // Shares the flag with cancel, so whichever of the two gets here first does the
            // unregistering.
            if (_needToUnregisterModEvts) {
                _needToUnregisterModEvts = false;
                for (int i=0; i<_expectedReplies.size(); i++) {
                    try {
                        _core.unregisterForModuleEvt((ModuleEvt) _expectedReplies.elementAt(i), this,
                            "handleEvt");
                    }
                    catch (InvalidEvtHandlerXcp e) {
                        _core.reportBug(_module, "InvalidHandlerXcp: Cannot unregister event handler"+
                            " in Event Synchronizer.", e, true);
                    }
                    catch (InvalidModuleEvtXcp e) {
                        _core.reportBug(_module, "InvalidModuleEvtXcp: Cannot unregister event handler"+
                            " in Event Synchronizer.", e, true);
                    }
                }
            }
            // handleEvt holds the same monitor as cancel and wakeUp, so replies delivered on
            // several threads are counted one at a time; on the delivering thread it blocks until
            // go or sleep releases the monitor in wait.
            _eventSync.wakeUp();
        }
    }

    //================== PRIVATE INNER CLASS =================//
    private class ESHelper implements Runnable {

        long _pause;
        int _executionType;

        /**
         * Runs on the thread created by start or go, using the pause and execution type captured
         * when that call was made.
         */
        public void run() {
            runEventSynchronizer(_pause, _executionType);
        }

        public ESHelper(long pause, int executionType) {
            _pause = pause;
            _executionType = executionType;
        }
    }

    //================== PRIVATE METHODS ===================//

    private final void initFields() {
        // -1 means no timeout, the same value reset restores.
        _timeoutInSecs = -1;
        _expectedReplyCount = 0;
        _nrReplies = 0;
        _repliesReceived = false;
        _needToUnregisterModEvts = false;

        // Each vector starts with room for 10 entries and grows as needed.
        _evtsToPost = new Vector(10);
        _expectedReplies = new Vector(10);
        _replies = new Vector(10);
    }

    //==================== CONSTRUCTORS ====================//
    public EventSynchronizer(Core core, Module module) throws InvalidParameterXcp {
        // Runs first so the vectors exist before any constructor adds to them.
        initFields();
        if (core == null || module == null) {
            throw new InvalidParameterXcp();
        }
        _core = core;
        _module = module;
        // Set last, after the checks and assignments above.
        _eventSync = this;
    }

    /**
     * This constructor exists if one event must be posted, and one reply event is expected.
     * @param timeoutInSecs The max number of seconds to wait for the reply event.
     *        A value of -1 is used if there is no timout
     * @param nrExpectedReplies Number of reply events to wait for before waking
     *         up in order to continue working.
     * @throws core.exception.InvalidParameterXcp
     */
    public EventSynchronizer(Core core, Module module, ModuleEvt postEvt, ModuleEvt replyEvt,
        int timeoutInSecs, int nrExpectedReplies) throws InvalidParameterXcp {
        initFields();
        if (core == null || module == null || postEvt == null || replyEvt == null) {
            throw new InvalidParameterXcp();
        }
        _core = core;
        _module = module;
        _evtsToPost.addElement(postEvt);
        _expectedReplies.addElement(replyEvt);
        _timeoutInSecs = timeoutInSecs;
        // With this constructor the single posted event and single reply sample are fixed;
        // nrExpectedReplies still decides when the waiter wakes.
        _expectedReplyCount = nrExpectedReplies;
        _eventSync = this;
    }

    /**
     * This constructor exists if one event must be posted, and 'n' replies are expected.
     * @param timeoutInSecs The max number of seconds to wait for the reply events.
     *        A value of -1 is used for no timeout.
     * @param nrExpectedReplies Number of reply events to wait for before waking
     *         up in order to continue working.
     * @throws core.exception.InvalidParameterXcp
     */
    public EventSynchronizer(Core core, ModuleEvt postEvt, ModuleEvt[] replyEvts,
        int timeoutInSecs, int nrExpectedReplies) throws InvalidParameterXcp {
        initFields();
        // This constructor takes no module, so _module keeps its default null value.
        if (core == null || postEvt == null || replyEvts == null) {
            throw new InvalidParameterXcp();
        }
        _core = core;
        _evtsToPost.addElement(postEvt);
        for (int i=0; i<replyEvts.length; i++) {
            // A null element throws after earlier samples were added, but the half-built instance
            // is never returned.
            if (replyEvts[i] == null) {
                throw new InvalidParameterXcp();
            }
            _expectedReplies.addElement(replyEvts[i]);
        }
        _timeoutInSecs = timeoutInSecs;
        _expectedReplyCount = nrExpectedReplies;
        _eventSync = this;
    }

    /**
     * This constructor exists if one event must be posted, and 'n' replies are expected.
     * @param module This is the module that posts and listens to events.
     * @param postEvt This is the one event that an instance of EventSynchronizer posts.
     * @param replyEvts A vector containing reply events an instance of EventSynchronizer listens
     *         to in order to wake-up after a period of time and continue working.
     * @param timeoutInSecs The max number of seconds to wait for the reply events.
     *        A value of -1 is used for no timeout.
     * @param nrExpectedReplies Number of reply events to wait for before waking
     *         up in order to continue working.
     * @throws core.exception.InvalidParameterXcp
     */
    public EventSynchronizer(Core core, Module module, ModuleEvt postEvt, Vector replyEvts,
        int timeoutInSecs, int nrExpectedReplies) throws InvalidParameterXcp {
        initFields();
        if (core == null || module == null || postEvt == null) {
            throw new InvalidParameterXcp();
        }
        _core = core;
        _module = module;
        _evtsToPost.addElement(postEvt);
        Enumeration enm = replyEvts.elements();
        while (enm.hasMoreElements()) {
            try {
                // A non-ModuleEvt element turns its ClassCastException into InvalidParameterXcp.
                _expectedReplies.addElement((ModuleEvt) enm.nextElement());
            }
            catch (ClassCastException e) {
                throw new InvalidParameterXcp();
            }
        }
        _timeoutInSecs = timeoutInSecs;
        _expectedReplyCount = nrExpectedReplies;
        _eventSync = this;
    }

}
