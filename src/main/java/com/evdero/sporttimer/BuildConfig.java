package com.evdero.sporttimer;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
