package com.cydezo.biz.giftcard.widget.parabolaanimallib;

import android.graphics.Canvas;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The thrown elements drawn together on an FPSTextureView; an element removes itself when done.
 */
public class ParabolaView {
    private final List<Animator> elements = new CopyOnWriteArrayList<>();

    public void addElement(Animator element) {
        elements.add(element);
    }

    public void removeElement(Animator element) {
        elements.remove(element);
    }

    public boolean isEmpty() {
        return elements.isEmpty();
    }

    public void draw(Canvas canvas) {
        for (Animator element : elements) {
            element.draw(canvas);
        }
    }
}
