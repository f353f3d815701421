/*
 * A final class with no declared members, so it holds no state or behavior.
 */
package com.mirodor.aimeishow;

public final class AimeishowRoot {
}
