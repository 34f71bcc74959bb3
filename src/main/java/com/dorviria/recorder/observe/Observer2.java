/*
 * Single-method callback receiving each value a ValueObservable publishes.
 */
package com.dorviria.recorder.observe;

public interface Observer2<Type> {
	public void onCall(Type t);
}
