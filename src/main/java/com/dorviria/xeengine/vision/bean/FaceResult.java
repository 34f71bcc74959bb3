/*
 * Groups a list of FaceDetail, a list of NamedFeature and one embedding array, exposed as public
 * fields with getters only.
 */
package com.dorviria.xeengine.vision.bean;

import java.util.ArrayList;

public class FaceResult { public ArrayList<FaceDetail> faces;
    public ArrayList<NamedFeature> features;
    public float[] embedding;
    public ArrayList<NamedFeature> getFeatures() {return features;}
    public ArrayList<FaceDetail> getFaces() { return faces; }
    public float[] getEmbedding() {return embedding;}
}
