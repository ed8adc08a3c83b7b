package com.fenrino.p25library;

/**
 * One card read, filled by MSR: the plain tracks and the fields taken from them, or the encrypted
 * tracks with their KSN.
 */
public class MagneticCardRecord {
	public String track1 = "";
	public String track2 = "";
	public String track3 = "";
	public String cardHolderName;
	public String cardNumber;
	public String expireDate;
	public String lastFourPAN;
	public byte[] ksn;
	public byte[] encryptedTrack1;
	public byte[] encryptedTrack2;
	public byte[] encryptedTrack3;
	public byte[] encryptedMergedTracks;
}
