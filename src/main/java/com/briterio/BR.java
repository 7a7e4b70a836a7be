/*
 * Holds one public constant, _all, set to zero.
 */
package com.briterio;

public class BR {
  public static final int _all = 0;
}
