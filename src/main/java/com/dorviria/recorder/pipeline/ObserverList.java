/*
 * Creates the list on first add; notifyObservers calls observers in add order on the caller's
 * thread, duplicates included. Adding during a notify would fail the ArrayList iteration. clear()
 * drops the list.
 */
package com.dorviria.recorder.pipeline;

import com.dorviria.recorder.observe.Observer2;
import com.dorviria.recorder.observe.ValueObservable;

import java.util.ArrayList;

public class ObserverList<Type> implements ValueObservable<Type> {
	private ArrayList<Observer2<Type>> listeners;

	@Override
	public void addObserver(Observer2<Type> observer) {
		if (listeners == null) {
			listeners = new ArrayList<Observer2<Type>>();
		}
		listeners.add(observer);
	}

	public void clear() {
		if (listeners != null) {
			listeners.clear();
			listeners = null;
		}
	}

	@Override
	public void notifyObservers(Type t) {
		if (listeners != null && !listeners.isEmpty()) {
			for (Observer2<Type> observer2 : listeners) {
				observer2.onCall(t);
			}
		}
	}
}
