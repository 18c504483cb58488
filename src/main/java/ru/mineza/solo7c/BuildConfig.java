/**
 * Stands in for the BuildConfig that a Gradle build generates for the ru.mineza.solo7c module.
 */
package ru.mineza.solo7c;

public final class BuildConfig {
  public static final boolean IS_FREE = true;
  /** The activation server; here its stand-in on this machine (stubs/test). */
  public static final String ACTIVATION_SERVER_URL = "http://localhost:8765/";
}
