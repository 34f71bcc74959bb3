/*
 * Empty model type with no fields or methods, so its instances carry no data.
 */
package com.sh.sc.session.model;

public class NearbyLocation {
}
