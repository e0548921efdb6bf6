/*
 * Empty marker class whose annotation carries data binding build information.
 */
package com.ixdaro.ecommerce;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class DataBindingInfo {
}
