/*
 * A class with no fields or methods, usable as a type that carries no data.
 */
package com.cydezo.biz.strategy.model;

public class EmptyModel {
}
