package com.renladex.event;

/**
 * The process-wide bus that carries GalleryActivity's events to the module, over Guava's EventBus.
 */
public class EventBus {

    private static EventBus sInstance;

    private final com.google.common.eventbus.EventBus bus = new com.google.common.eventbus.EventBus();

    /**
     * The instance is created lazily without locking, so the first call must come from a single
     * thread.
     */
    public static EventBus getInstance() {
        if (sInstance == null) {
            sInstance = new EventBus();
        }
        return sInstance;
    }

    /**
     * Registering the same object again keeps a single subscription.
     */
    public void register(Object subscriber) {
        bus.register(subscriber);
    }

    public void post(Object event) {
        // Guava delivers the event to subscribers on the posting thread before post returns.
        bus.post(event);
    }
}
