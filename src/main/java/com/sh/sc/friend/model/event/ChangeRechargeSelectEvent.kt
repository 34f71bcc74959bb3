/*
 * Event holding a nullable position, assigned by its only constructor.
 */
package com.sh.sc.friend.model.event

class ChangeRechargeSelectEvent {
    var position: Int? = null

    constructor(position: Int?) {
        this.position = position
    }
}
