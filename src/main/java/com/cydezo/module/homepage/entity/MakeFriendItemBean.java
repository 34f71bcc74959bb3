/*
 * An empty class: it declares no fields, constructors or methods.
 */
package com.cydezo.module.homepage.entity;

public class MakeFriendItemBean {

}
