/*
 * Declares an empty interface with no methods for the model role.
 */
package com.pelderio.naif.prayertimings.contracts;

public interface Model {

}
