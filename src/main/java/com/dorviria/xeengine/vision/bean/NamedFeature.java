/*
 * Named score with an optional float vector, exposed as public fields and getters.
 */
package com.dorviria.xeengine.vision.bean;

public class NamedFeature { public String name;
    public float score;
    public float[] vector;
    public float[] getVector() {return vector;}
    public float getScore() { return score; }
    public String getName() {return name;}
}
