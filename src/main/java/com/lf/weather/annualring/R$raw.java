/*
 * Holds one raw resource ID, type byte 0x0e, readable through Resources.openRawResource.
 */
package com.lf.weather.annualring;

public final class R$raw {
  public static final int keep = 0x7f0e0000;
}
