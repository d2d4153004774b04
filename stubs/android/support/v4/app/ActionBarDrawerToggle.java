/*
 * Stand-in for the old support library's drawer toggle, which no registry here serves: only the
 * type of an unused field in MainActivity, so it has no members.
 */
package android.support.v4.app;

public class ActionBarDrawerToggle {
}
