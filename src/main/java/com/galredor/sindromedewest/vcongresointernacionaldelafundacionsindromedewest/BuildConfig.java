package com.galredor.sindromedewest.vcongresointernacionaldelafundacionsindromedewest;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
