/*
 * Declares an empty interface, so implementing it requires no methods.
 */
package com.pelderio.naif.location.contracts;

public interface Model {
}
