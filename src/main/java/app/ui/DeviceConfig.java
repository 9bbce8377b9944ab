/*
 * Device setup values that ConfigForm edits and DataStore stores, starting empty, zero or false.
 */
package app.ui;

/**
 * Device configuration, stored by DataStore
 */
public class DeviceConfig {
	public String primaryText = "";
	public String secondaryText = "";
	public int firstNumber = 0;
	public int secondNumber = 0;
	public int thirdNumber = 0;
	public String extraText = "";
	public boolean enabled = false;
}
