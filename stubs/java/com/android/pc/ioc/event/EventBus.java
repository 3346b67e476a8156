// Stand-in for the ioc EventBus (com.android.pc.ioc.event): delivers a posted event to each
// registered object's onEventMainThread(X) (private is fine) whose parameter class is exactly
// the event's class, on the main looper (in place when posted from the main thread).
package com.android.pc.ioc.event;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import android.os.Handler;
import android.os.Looper;

public class EventBus {

	private static final EventBus DEFAULT = new EventBus();

	private final List<Object> subscribers = new ArrayList<Object>();

	public static EventBus getDefault() {
		return DEFAULT;
	}

	public synchronized void register(Object subscriber) {
		if (!subscribers.contains(subscriber)) {
			subscribers.add(subscriber);
		}
	}

	/** Harmless for an object that is not registered. */
	public synchronized void unregister(Object subscriber) {
		subscribers.remove(subscriber);
	}

	public void post(final Object event) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			deliver(event);
		} else {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					deliver(event);
				}
			});
		}
	}

	private void deliver(Object event) {
		List<Object> targets;
		synchronized (this) {
			targets = new ArrayList<Object>(subscribers);
		}
		for (Object subscriber : targets) {
			for (Method method : subscriber.getClass().getDeclaredMethods()) {
				Class<?>[] params = method.getParameterTypes();
				if (method.getName().equals("onEventMainThread") && params.length == 1
						&& params[0] == event.getClass()) {
					try {
						method.setAccessible(true);
						method.invoke(subscriber, event);
					} catch (IllegalAccessException e) {
						throw new RuntimeException(e);
					} catch (InvocationTargetException e) {
						throw new RuntimeException(e.getCause());
					}
				}
			}
		}
	}
}
