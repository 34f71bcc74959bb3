/*
 * Marker type without fields, identified purely by its class.
 */
package com.cydezo.biz.core.bean;

public class ResumeEvent {
}
