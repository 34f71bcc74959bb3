/*
 * Parses a JSON array string into ColorModel objects through QMJSONHelper.getList.
 */
package com.cydezo.biz.strategy.room;

import com.sh.sc.session.model.ColorModel;

import java.util.List;

public class ColorListParser  {

    public static List<ColorModel> parse(String data) {
        return new QMJSONHelper(data).getList(ColorModel.class);
    }
}
