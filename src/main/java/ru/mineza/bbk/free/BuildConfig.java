/**
 * Stands in for the BuildConfig that a Gradle build generates for the "free" flavor.
 */
package ru.mineza.bbk.free;

public final class BuildConfig {
  public static final String FLAVOR = "free";
  public static final int VERSION_CODE = 31;
  public static final String VERSION_NAME = "3.1";
}
