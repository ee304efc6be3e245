/*
 * Holds a torino value and a long count as public fields.
 */
package com.galrivia.sportscars.speedcars.carwallppers.hd;

public class carter {

	public torino cartoons;
	public long siblings ;

}
