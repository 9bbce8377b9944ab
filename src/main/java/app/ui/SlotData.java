package app.ui;

/**
 * Slot machine statistics, stored by DataStore
 */
public class SlotData {
	/**
	 * Ten counters, all 0 in a new instance.
	 */
	public int[] values = new int[10];
}
