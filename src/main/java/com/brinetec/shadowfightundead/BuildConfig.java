package com.brinetec.shadowfightundead;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
