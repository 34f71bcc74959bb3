/*
 * User with an id and a name, both fixed after construction. One constructor takes the id and the
 * other draws it from Random.
 */
package com.cydezo.module.homepage.data;

import java.util.Random;

public class User2 {
    private int id;
    private String name;

    public User2(String name) {
        this.id = new Random(Integer.MAX_VALUE).nextInt();
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public User2(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
