/*
 * Empty type with no fields, so it carries information only through its class.
 */
package com.cydezo.module.live_room.model.bean;

public class LottoOpenResultCloseEntry {
}
