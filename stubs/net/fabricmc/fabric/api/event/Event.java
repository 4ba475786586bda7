// Stand-in for Fabric API's Event: listeners are kept in order, and the invoker calls each of them.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public abstract class Event<T> {
    protected final List<T> listeners = new ArrayList<>();

    public void register(T listener) { listeners.add(listener); }

    public abstract T invoker();

    /** An event whose invoker is made from the list of its listeners. */
    public static <T> Event<T> create(Function<List<T>, T> invokerFactory) {
        return new Event<>() {
            private final T invoker = invokerFactory.apply(listeners);

            @Override
            public T invoker() { return invoker; }
        };
    }
}
