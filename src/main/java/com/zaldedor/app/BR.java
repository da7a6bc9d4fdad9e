/*
 * Holds fixed integer ids with no logic: _all is 0 and the thirteen named ids run from 1 to 13 in
 * alphabetical order, so each value is unique.
 */
package com.zaldedor.app;

public class BR {
  public static final int _all = 0;

  public static final int active = 1;

  public static final int clicker = 2;

  public static final int commendedTimes = 3;

  public static final int comment = 4;

  public static final int constant = 5;

  public static final int info = 6;

  public static final int isMyLike = 7;

  public static final int loan = 8;

  public static final int message = 9;

  public static final int news = 10;

  public static final int platform = 11;

  public static final int praiseIcon = 12;

  public static final int word = 13;
}
