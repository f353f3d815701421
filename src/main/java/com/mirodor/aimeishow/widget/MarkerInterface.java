/*
 * Declares no methods, so implementing it adds only the type itself.
 */
package com.mirodor.aimeishow.widget;

public interface MarkerInterface {
}
