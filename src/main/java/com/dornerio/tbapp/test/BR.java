package com.dornerio.tbapp.test;

/**
 * The property ids of this module's bindings. _all stands for a change of the whole object.
 */
public class BR {
  public static final int _all = 0;
}
