/*
 * Two no-argument hooks, show and hide, that an implementer answers.
 */
package com.cydezo.module.homepage.callback;

public interface FabScrollCallback {
    void show();

    void hide();
}
