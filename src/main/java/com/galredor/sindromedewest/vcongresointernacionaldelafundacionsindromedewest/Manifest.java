/*
 * Exposes one permission name as a string constant, grouped inside a nested permission class.
 */
package com.galredor.sindromedewest.vcongresointernacionaldelafundacionsindromedewest;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.galredor.sindromedewest.vcongresointernacionaldelafundacionsindromedewest.permission.C2D_MESSAGE";
  }
}
