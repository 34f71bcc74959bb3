/*
 * Event holding a skill id, a change attribute, and trait, detail, picture list and voice values,
 * all stored in mutable fields by its constructor.
 */
package com.sh.sc.friend.model.event

import java.util.ArrayList

class SkillChangeEvent {
    var skillId: Int = 0
    var changeAttri: Int = 0
    var trait: String = ""
    var detail: String = ""
    var picture: ArrayList<String> = arrayListOf()
    var voice: String = ""

    /**
     * Only changeAttri has no default, so every caller must pass it; picture gets a fresh empty
     * list on each call.
     */
    constructor(skillId: Int = 0, changeAttri: Int, trait: String = "", detail: String = "",
                picture: ArrayList<String> = ArrayList(), voice: String = "") {
        this.skillId = skillId
        this.changeAttri = changeAttri
        this.trait = trait
        this.detail = detail
        this.picture = picture
        this.voice = voice
    }
}
