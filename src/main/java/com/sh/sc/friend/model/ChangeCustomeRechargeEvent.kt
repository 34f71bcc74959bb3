/*
 * Mutable event holding a nullable custom money amount and a position.
 */
package com.sh.sc.friend.model

class ChangeCustomeRechargeEvent(var customMoney:Int?,var position:Int?)
