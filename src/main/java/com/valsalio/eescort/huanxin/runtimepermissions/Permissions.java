/*
 * Three states a permission can have: granted, denied, or not found.
 */
package com.valsalio.eescort.huanxin.runtimepermissions;

enum Permissions {
  GRANTED, DENIED, NOT_FOUND
}
