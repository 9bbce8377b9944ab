package app.ui;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

/**
 * Details list: the program's title, vendor and version and the statistics
 */
public class DetailsList extends List implements CommandListener {
	/**
	 * The screen to go back to
	 */
	private Displayable previous;

	/**
	 * Build the list from the descriptor properties and the statistics
	 * 
	 * @param store the record store
	 * @throws DetailedException when the statistics can't be read
	 */
	public DetailsList(DataStore store) throws DetailedException {
		super("Details", List.IMPLICIT);
		previous = AppMain.getInstance().getCurrent();
		// Read before any row is added; with ten values the list has 3 + 10 = 13 rows.
		int[] values = store.getStats().values;
		append("Title: " + store.appTitle, null);
		append("Vendor: " + store.appVendor, null);
		append("Version: " + store.appVersion, null);
		for (int i = 0; i < values.length; i++) {
			// Rows count from 1, so values[9] shows as "Value 10".
			append("Value " + (i + 1) + ": " + values[i], null);
		}
		addCommand(new Command("Back", Command.BACK, 1));
		setCommandListener(this);
	}

	/**
	 * Go back on Back
	 * 
	 * @param c the command
	 * @param d this list
	 */
	public void commandAction(Command c, Displayable d) {
		// Choosing a row sends SELECT_COMMAND; it is ignored so only Back leaves.
		if (c != SELECT_COMMAND) {
			AppMain.getInstance().getDisplay().setCurrent(previous);
		}
	}
}
