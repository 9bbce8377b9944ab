package app.ui;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

/**
 * Scores form: shows the player progress, read only
 */
public class SettingsForm extends Form implements CommandListener {
	/**
	 * The screen to go back to
	 */
	private Displayable previous;

	/**
	 * Build the form from the stored progress
	 * 
	 * @param store the record store
	 * @throws DetailedException when the progress can't be read
	 */
	public SettingsForm(DataStore store) throws DetailedException {
		super("Scores");
		// Taken before the form is shown, so Back returns to the caller's screen.
		previous = AppMain.getInstance().getCurrent();
		// Read before any item is added; a read error leaves the constructor.
		Progress p = store.getProgress();
		// Item order is fixed: Score is item 0 and VIP item 7.
		append(new StringItem("Score", "" + p.score));
		append(new StringItem("Exp", "" + p.exp));
		append(new StringItem("Balance", "" + p.balance));
		append(new StringItem("Level", "" + p.level));
		append(new StringItem("Spins", "" + p.spins));
		append(new StringItem("Wins", "" + p.wins));
		append(new StringItem("Escrow", p.escrow));
		append(new StringItem("VIP", p.vip ? "yes" : "no"));
		addCommand(new Command("Back", Command.BACK, 1));
		setCommandListener(this);
	}

	/**
	 * Go back on Back
	 * 
	 * @param c the command
	 * @param d this form
	 */
	public void commandAction(Command c, Displayable d) {
		// Back is the only command added, so every command goes back.
		AppMain.getInstance().getDisplay().setCurrent(previous);
	}
}
