package com.cydezo.module.live_room.model.bean;

/**
 * 佩戴彩票勋章
 */
public class LottoWearMedal {
}
