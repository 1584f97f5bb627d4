/*
 * Declares an empty interface with no methods for the view role.
 */
package com.pelderio.naif.prayertimings.contracts;

public interface View {

}
