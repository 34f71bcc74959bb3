/*
 * Serializable wrapper of errno, error, fingerprint and a list of GambleTaskConfigListDtaModel
 * items.
 */
package com.sh.sc.session.model;

import java.io.Serializable;
import java.util.List;

public class GambleTaskConfigModel implements Serializable {
    public int errno;
    public String error;
    public String fingerprint;
    public List<GambleTaskConfigListDtaModel> data;
}
