/*
 * Declares an empty class with no fields or methods.
 */
package com.evdero.sporttimer.lib;

public class SystemManager {
}
