/*
 * Carries one int score given to its constructor.
 */
package com.cydezo.biz.core.bean;

public class ScoreEvent {

    public int score;

    public ScoreEvent(int score) {
        this.score = score;
    }
}
