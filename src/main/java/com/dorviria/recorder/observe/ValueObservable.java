/*
 * Publisher that delivers each notified value to its registered observers.
 */
package com.dorviria.recorder.observe;

public interface ValueObservable<Type> {
	public void addObserver(Observer2<Type> observer);

	public void notifyObservers(Type t);
}
