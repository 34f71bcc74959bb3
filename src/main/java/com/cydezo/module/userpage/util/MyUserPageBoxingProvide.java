/*
 * Empty FileProvider subclass that inherits all its behavior unchanged.
 */
package com.cydezo.module.userpage.util;

import androidx.core.content.FileProvider;

public class MyUserPageBoxingProvide extends FileProvider {
}
