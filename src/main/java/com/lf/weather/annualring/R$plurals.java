/*
 * Holds the single plurals resource ID, type byte 0x0d, for Resources.getQuantityString.
 */
package com.lf.weather.annualring;

public final class R$plurals {
  public static final int mtrl_badge_content_description = 0x7f0d0000;
}
