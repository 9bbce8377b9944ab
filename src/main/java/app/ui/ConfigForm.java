package app.ui;

import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

/**
 * Device setup form: edits the device configuration
 */
public class ConfigForm extends Form implements CommandListener {
	/**
	 * The screen to go back to
	 */
	private Displayable previous;
	/**
	 * The record store of the program
	 */
	private DataStore store;
	/**
	 * One field for each configuration field
	 */
	private TextField primaryText, secondaryText, firstNumber, secondNumber,
			thirdNumber, extraText;
	/**
	 * The enabled flag
	 */
	private ChoiceGroup enabled;
	/**
	 * Saves the configuration
	 */
	Command save = new Command("Save", Command.OK, 1);

	/**
	 * Build the form from the stored configuration
	 * 
	 * @param store the record store
	 * @throws DetailedException when the configuration can't be read
	 */
	public ConfigForm(DataStore store) throws DetailedException {
		super("Device setup");
		this.store = store;
		// Taken before the form is shown, so it is the caller's screen, normally the menu.
		previous = AppMain.getInstance().getCurrent();
		// Read before any item is added; a read error leaves the constructor and no form is shown.
		DeviceConfig config = store.getDeviceConfig();
		primaryText = addText(this, "Primary text", config.primaryText);
		secondaryText = addText(this, "Secondary text", config.secondaryText);
		firstNumber = addNumber(this, "First number", config.firstNumber);
		secondNumber = addNumber(this, "Second number", config.secondNumber);
		thirdNumber = addNumber(this, "Third number", config.thirdNumber);
		extraText = addText(this, "Extra text", config.extraText);
		enabled = addFlag(this, "Enabled", config.enabled);
		addCommand(save);
		addCommand(new Command("Back", Command.BACK, 1));
		setCommandListener(this);
	}

	/**
	 * Append a text field to a form
	 * 
	 * @param form the form
	 * @param label the label
	 * @param text the text
	 * @return the field
	 */
	static TextField addText(Form form, String label, String text) {
		// At most 100 characters; MIDP rejects an initial text longer than that.
		TextField field = new TextField(label, text, 100, TextField.ANY);
		form.append(field);
		return field;
	}

	/**
	 * Append a numeric field to a form
	 * 
	 * @param form the form
	 * @param label the label
	 * @param number the value
	 * @return the field
	 */
	static TextField addNumber(Form form, String label, int number) {
		// 11 characters fit every int with its sign, e.g. "-2147483648".
		TextField field = new TextField(label, "" + number, 11,
				TextField.NUMERIC);
		form.append(field);
		return field;
	}

	/**
	 * Append a choice group of one choice to a form
	 * 
	 * @param form the form
	 * @param label the choice
	 * @param selected whether it is chosen
	 * @return the choice group
	 */
	static ChoiceGroup addFlag(Form form, String label, boolean selected) {
		// MULTIPLE makes the single choice a check box that can be cleared; EXCLUSIVE would always
		// keep it chosen.
		ChoiceGroup group = new ChoiceGroup(null, Choice.MULTIPLE,
				new String[] { label }, null);
		group.setSelectedIndex(0, selected);
		form.append(group);
		return group;
	}

	/**
	 * @param field a numeric field
	 * @return its value, 0 when empty
	 */
	static int number(TextField field) {
		// An empty field reads as 0, so a cleared number saves as 0.
		return field.size() == 0 ? 0 : Integer.parseInt(field.getString());
	}

	/**
	 * Save the configuration and go back, or go back on Back
	 * 
	 * @param c the command
	 * @param d this form
	 */
	public void commandAction(Command c, Displayable d) {
		// Any other command is Back and leaves without saving.
		if (c == save) {
			DeviceConfig config = new DeviceConfig();
			config.primaryText = primaryText.getString();
			config.secondaryText = secondaryText.getString();
			config.firstNumber = number(firstNumber);
			config.secondNumber = number(secondNumber);
			config.thirdNumber = number(thirdNumber);
			config.extraText = extraText.getString();
			config.enabled = enabled.isSelected(0);
			try {
				store.saveDeviceConfig(config);
			} catch (DetailedException e) {
				AppMain.showAlert("Error", e.toString(), this, AlertType.ERROR);
				// On failure the form stays and the alert returns to it, so the entered values are
				// kept.
				return;
			}
		}
		AppMain.getInstance().getDisplay().setCurrent(previous);
	}
}
