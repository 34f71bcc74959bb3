package com.cydezo.biz.giftcard.widget.parabolaanimallib;

/**
 * A ParabolaView under the name the object-style API uses.
 */
public class ParabolaContainer extends ParabolaView {

    public void addObject(ParabolaObject object) {
        addElement(object);
    }

    public void removeObject(ParabolaObject object) {
        removeElement(object);
    }
}
