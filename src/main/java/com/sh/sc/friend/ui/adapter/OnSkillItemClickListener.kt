/*
 * Callback for taps on a skill row; both arguments are nullable.
 */
package com.sh.sc.friend.ui.adapter

import com.sh.sc.friend.model.SkillItemInfo

interface OnSkillItemClickListener {
    fun onItemClick(skillInfo: SkillItemInfo?, position: Int?)
}
