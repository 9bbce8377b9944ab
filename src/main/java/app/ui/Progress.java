/*
 * Player progress values that SettingsForm shows read only, starting empty, zero or false.
 */
package app.ui;

/**
 * Player progress, stored by DataStore
 */
public class Progress {
	public int score = 0;
	public int exp = 0;
	public int balance = 0;
	public int level = 0;
	public int spins = 0;
	public int wins = 0;
	public String escrow = "";
	public boolean vip = false;
}
