/*
 * Holds two lists of stream settings, one for user ids and one for category ids.
 */
package com.sh.sc.session.model;

import java.util.List;

public class P2PConfig {

    public List<P2PStreamConfigBean> uidList;
    public List<P2PStreamConfigBean> cateidList;
}
