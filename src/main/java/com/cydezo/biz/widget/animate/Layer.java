/*
 * A Node subtype whose loading only delegates to Node, adding no behaviour.
 */
package com.cydezo.biz.widget.animate;

import androidx.annotation.Keep;

import com.google.gson.JsonObject;

public class Layer extends Node {
    @Override
    @Keep public void load (JsonObject zData) {
        super.load (zData);
    }
}
