/*
 * Empty marker interface with no members and no behavior.
 */
package com.valsalio.mmaplib;

public interface MMapAble {
}
