package app.ui;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet: opens the record store and shows the main menu
 */
public class AppMain extends MIDlet implements CommandListener {
	/**
	 * Nonzero to rewrite each record right after it is added
	 */
	static int safeMode = 0;
	/**
	 * The running MIDlet
	 */
	private static AppMain instance = null;
	/**
	 * The record store of the program
	 */
	DataStore store = null;
	/**
	 * Main menu
	 */
	List menu = null;
	/**
	 * Leaves the program
	 */
	private Command exit = new Command("Exit", Command.EXIT, 1);

	/**
	 * Remember the running instance
	 */
	public AppMain() {
		// Set here so the static showAlert and every screen's getInstance() reach this MIDlet; it
		// stays null until the platform constructs it.
		instance = this;
	}

	/**
	 * @return the running MIDlet
	 */
	public static AppMain getInstance() {
		return instance;
	}

	/**
	 * @return the display of this MIDlet
	 */
	public Display getDisplay() {
		return Display.getDisplay(this);
	}

	/**
	 * @return the screen shown now
	 */
	public Displayable getCurrent() {
		return getDisplay().getCurrent();
	}

	/**
	 * Show an alert, then the next screen
	 * 
	 * @param title alert title
	 * @param text alert text
	 * @param next the screen shown after the alert
	 * @param type alert type
	 */
	public static void showAlert(String title, String text, Displayable next,
			AlertType type) {
		Alert alert = new Alert(title, text, null, type);
		// The alert stays until the user dismisses it, then next is shown.
		alert.setTimeout(Alert.FOREVER);
		instance.getDisplay().setCurrent(alert, next);
	}

	/**
	 * Open the store and show the main menu
	 */
	protected void startApp() {
		// startApp runs again after a pause; the store and menu are built only on the first call,
		// so a resume keeps the same store.
		if (menu == null) {
			store = new DataStore();
			store.readAppProperties(this);
			menu = new List(store.appTitle, List.IMPLICIT, new String[] {
					"Device setup", "Slot editor", "Scores", "Details" }, null);
			menu.addCommand(exit);
			menu.setCommandListener(this);
		}
		getDisplay().setCurrent(menu);
	}

	/**
	 * Nothing to release while paused
	 */
	protected void pauseApp() {
	}

	/**
	 * Save the statistics and close the store
	 * 
	 * @param unconditional ignored, the program always ends
	 */
	protected void destroyApp(boolean unconditional) {
		// A failed flush is ignored so the store is still closed and the program can end.
		try {
			store.flushStats();
		} catch (DetailedException e) {
		}
		store.close();
	}

	/**
	 * Open the chosen menu entry, or leave on Exit
	 * 
	 * @param c the command
	 * @param d the menu
	 */
	public void commandAction(Command c, Displayable d) {
		if (c == exit) {
			// notifyDestroyed does not call destroyApp, so it is called here first to save and
			// close.
			destroyApp(true);
			notifyDestroyed();
		} else if (menu.getSelectedIndex() == 0) {
			store.showWelcome();
		} else if (menu.getSelectedIndex() == 1) {
			store.showEditor();
		} else if (menu.getSelectedIndex() == 2) {
			store.showScores();
		} else {
			// Every index other than 0 - 2 opens Details; only its errors are caught here.
			try {
				store.showHelp();
			} catch (DetailedException e) {
				showAlert("Error", e.toString(), menu, AlertType.ERROR);
			}
		}
	}
}
