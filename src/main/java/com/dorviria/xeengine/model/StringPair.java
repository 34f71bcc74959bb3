/*
 * Mutable key/value holder of two strings, both null until set.
 */
package com.dorviria.xeengine.model;

public final class StringPair implements Pairable {
   private String key;
   private String value;
   public String getValue() {
      return value;
   }
   public String getKey() {
      return key;
   }
   public void setValue(String value) {
      this.value = value;
   }
   public void setKey(String key1) {
      key = key1;
   }
}
