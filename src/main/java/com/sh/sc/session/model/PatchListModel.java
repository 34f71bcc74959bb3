/*
 * Wraps a list of patch entries in a single object.
 */
package com.sh.sc.session.model;

import java.util.List;

public class PatchListModel {
    public List<PatchModel> list;
}
