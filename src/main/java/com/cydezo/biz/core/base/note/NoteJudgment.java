package com.cydezo.biz.core.base.note;

import android.text.TextUtils;

import com.cydezo.lib.util.DateUtils;
import com.sh.sc.session.model.ActionBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Judges which activity notes may show now: those inside their begin..end period, by weight. A
 * note that allows no other activity (only_activity 0) shows alone.
 */
public class NoteJudgment {

    public List<ActionBean> filter(List<ActionBean> beans) {
        List<ActionBean> result = new ArrayList<>();
        if (beans == null) {
            return result;
        }
        for (ActionBean bean : beans) {
            if (bean == null || TextUtils.isEmpty(bean.begin_time) || TextUtils.isEmpty(bean.end_time)) {
                continue;
            }
            if (DateUtils.isInPeriod(bean.begin_time, bean.end_time)) {
                result.add(bean);
            }
        }
        Collections.sort(result);
        for (ActionBean bean : result) {
            if (bean.getOnly_activity() == 0) {
                List<ActionBean> only = new ArrayList<>();
                only.add(bean);
                return only;
            }
        }
        return result;
    }
}
