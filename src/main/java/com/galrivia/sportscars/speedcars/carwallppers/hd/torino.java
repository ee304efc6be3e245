package com.galrivia.sportscars.speedcars.carwallppers.hd;

/**
 * Plain holder of the synced config, stored as JSON under "chellapan" and held by a carter on the
 * Firebase node; it has no behavior.
 */
public class torino {

	public long banners;
	public long henderson;
	public long traveled;
	public long tickling;
	public long creditors;
	public String adoption;
	public String auditors;
	public String torture;
	public String hardy;
	public String football11;
	public String football12;
	public String football21;
	public String football22;
	public String football31;
	public String football32;
	public String football41;
	public String football42;

}
