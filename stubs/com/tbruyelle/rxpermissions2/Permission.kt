// Stand-in for the RxPermissions library (com.tbruyelle.rxpermissions2, not served): one permission's answer.
package com.tbruyelle.rxpermissions2

class Permission(val name: String, val granted: Boolean, val shouldShowRequestPermissionRationale: Boolean)
