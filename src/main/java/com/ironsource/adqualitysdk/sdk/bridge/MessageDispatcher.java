/*
 * Process-wide singleton pointing at the engine that the last Engine constructor attached.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * Hands messages to the attached engine: {@link #submit} on the engine's handler thread, {@link #forward} at once.
 */
final class MessageDispatcher {

    private static final MessageDispatcher INSTANCE = new MessageDispatcher();

    private volatile Engine engine;

    static MessageDispatcher getInstance() {
        return INSTANCE;
    }

    void attachEngine(Engine engine) {
        this.engine = engine;
    }

    void submit(SdkMessage message) {
        // Reads the volatile field once. The posted task then delivers to the same engine whose
        // handler it went to, even if another engine attaches meanwhile.
        Engine target = engine;
        target.getHandler().post(() -> target.deliver(message));
    }

    void forward(SdkMessage message) {
        engine.deliver(message);
    }
}
