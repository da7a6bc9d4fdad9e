/*
 * Carries events from post to registered objects through one serialized PublishSubject. Each
 * register call scans the object's public annotated methods once and subscribes a consumer that
 * observes on the main thread. For each event, that consumer calls every scanned method whose
 * annotation value equals the event code. The subscriber map ties each object to its subscription,
 * so unregister can dispose it. An object receives only events posted while it is registered.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * The app's one event bus. An event is an int code with an optional object; each registered
 * object gets it on the main thread, in its public methods annotated {@code @RxSubscribe(code)}.
 */
public class RxBus {

    /**
     * The shared instance returned by getDefault.
     */
    private static final RxBus DEFAULT = new RxBus();

    /**
     * toSerialized lets post be called from several threads at once.
     */
    private final Subject<Event> bus = PublishSubject.<Event>create().toSerialized();
    /**
     * Keyed by the subscriber object itself, so its equals and hashCode decide what counts as a
     * repeat registration.
     */
    private final Map<Object, Disposable> subscribers = new HashMap<>();

    public static RxBus getDefault() {
        return DEFAULT;
    }

    public synchronized void register(Object subscriber) {
        // Registering the same object again is ignored, so no event is delivered twice.
        if (subscribers.containsKey(subscriber)) {
            return;
        }
        final Object target = subscriber;
        final List<Method> methods = new ArrayList<>();
        // getMethods returns only public methods, inherited ones included, so non-public annotated
        // methods are never called.
        for (Method method : subscriber.getClass().getMethods()) {
            if (method.isAnnotationPresent(RxSubscribe.class)) {
                methods.add(method);
            }
        }
        // Each subscriber has its own subscription, so disposing one leaves the others running.
        subscribers.put(subscriber, bus.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Event>() {
                    @Override
                    public void accept(Event event) throws Exception {
                        for (Method method : methods) {
                            // A method annotated with value 3 runs for post(3, x) but not for
                            // post(4, x).
                            if (method.getAnnotation(RxSubscribe.class).value() == event.code) {
                                // An exception from a handler goes to RxJava's error path, which
                                // ends this subscriber's subscription.
                                invoke(target, method, event.data);
                            }
                        }
                    }
                }));
    }

    public synchronized void unregister(Object subscriber) {
        // Unregistering an object that was never registered does nothing.
        Disposable disposable = subscribers.remove(subscriber);
        if (disposable != null) {
            disposable.dispose();
        }
    }

    public void post(int code) {
        post(code, null);
    }

    public void post(int code, Object data) {
        bus.onNext(new Event(code, data));
    }

    private static void invoke(Object target, Method method, Object data) throws Exception {
        try {
            // A method with no parameters is called without the data. Otherwise the data, possibly
            // null, is passed as the first argument.
            if (method.getParameterTypes().length == 0) {
                method.invoke(target);
            } else {
                method.invoke(target, data);
            }
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            // Unwrapping means the handler's own exception surfaces, not the reflection wrapper.
            throw cause instanceof Exception ? (Exception) cause : new RuntimeException(cause);
        }
    }

    private static class Event {
        final int code;
        final Object data;

        Event(int code, Object data) {
            this.code = code;
            this.data = data;
        }
    }
}
