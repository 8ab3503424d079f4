/*
 * Declares an interface with no members, so implementing it adds no methods.
 */
package com.dh.commonlibrary.base;

public interface Marker {
}
