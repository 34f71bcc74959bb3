package com.cydezo.lib.util;

/**
 * The conversions of {@link DensityUtils2} under the name most callers use.
 */
public class DensityUtil extends DensityUtils2 {
}
