/*
 * Holds a single SkillItemInfo in a public field named list.
 */
package com.cydezo.module.userpage.model2;

import com.sh.sc.friend.model.SkillItemInfo;

public class UserDataBean {

    public SkillItemInfo list;

}
