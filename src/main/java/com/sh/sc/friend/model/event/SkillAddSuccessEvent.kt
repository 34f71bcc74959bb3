/*
 * Event with no fields; CategorySkillActivity reloads its category list on receiving it.
 */
package com.sh.sc.friend.model.event

class SkillAddSuccessEvent {

    constructor() {
    }

}
