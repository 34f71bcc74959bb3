/*
 * Declares an empty deprecated class with no fields or methods.
 */
package com.cydezo.biz.core.url;

@Deprecated
public class LegacyHolder {
}
