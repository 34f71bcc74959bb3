/*
 * Holds an id and an address, both kept as strings.
 */
package com.sh.sc.session.model;

import java.io.Serializable;

public class JdCategoryBean implements Serializable{
    /**
     * id : 12
     * address : 任我选/20/
     */

    public String id;
    public String address;
}
