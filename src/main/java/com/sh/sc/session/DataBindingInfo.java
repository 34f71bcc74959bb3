/*
 * Empty class whose BindingBuildInfo annotation marks data binding build information for this
 * package.
 */
package com.sh.sc.session;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class DataBindingInfo {

}
