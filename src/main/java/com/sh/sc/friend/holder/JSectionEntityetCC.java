/*
 * Abstract base whose item type is 0 unless a subclass overrides it.
 */
package com.sh.sc.friend.holder;

public abstract class JSectionEntityetCC {
    public int getItemType(){
        return 0;
    }
}
