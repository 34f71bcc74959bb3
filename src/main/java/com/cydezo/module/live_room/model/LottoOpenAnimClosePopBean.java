/*
 * Empty class with no fields or methods; its instances carry no data.
 */
package com.cydezo.module.live_room.model;

public class LottoOpenAnimClosePopBean {
}
