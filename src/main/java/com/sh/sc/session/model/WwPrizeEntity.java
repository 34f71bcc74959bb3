package com.sh.sc.session.model;

import java.io.Serializable;

/**
 * 娃娃机奖品 (no field of it is read by the app).
 */
public class WwPrizeEntity implements Serializable {
}
