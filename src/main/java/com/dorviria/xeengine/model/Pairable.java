/*
 * Empty marker interface that StringPair implements.
 */
package com.dorviria.xeengine.model;

public interface Pairable{}
