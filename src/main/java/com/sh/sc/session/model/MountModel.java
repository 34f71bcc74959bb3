/*
 * Wraps errno, error and fingerprint with a list of MountAnimationBean entries.
 */
package com.sh.sc.session.model;

import java.util.List;

public class MountModel {

    public int errno;
    public String error;
    public String fingerprint;
    public List<MountAnimationBean> data;
}
