package app.ui;

import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;

/**
 * Slot editor: lists the eight slots and edits the chosen one in a form
 */
public class SlotList extends List implements CommandListener {
	/**
	 * The screen to go back to
	 */
	private Displayable previous;
	/**
	 * The record store of the program
	 */
	private DataStore store;
	/**
	 * The slots shown in the list
	 */
	private Settings[] items;
	/**
	 * Number of the slot being edited
	 */
	private int id;
	/**
	 * One field for each text and number of the slot being edited
	 */
	private TextField firstText, firstNumber, secondText, secondNumber,
			thirdText, fourthText, thirdNumber, fourthNumber, fifthText,
			sixthText, fifthNumber, sixthNumber, seventhNumber;
	/**
	 * The flags of the slot being edited
	 */
	private ChoiceGroup flag, active, requireFields;
	/**
	 * Goes back to the previous screen
	 */
	private Command back = new Command("Back", Command.BACK, 1);
	/**
	 * Saves the slot being edited
	 */
	Command save = new Command("Save", Command.OK, 1);

	/**
	 * Build the list of the stored slots
	 * 
	 * @param store the record store
	 * @throws DetailedException when the slots can't be read
	 */
	public SlotList(DataStore store) throws DetailedException {
		super("Slot editor", List.IMPLICIT);
		this.store = store;
		previous = AppMain.getInstance().getCurrent();
		refresh();
		addCommand(back);
		setCommandListener(this);
	}

	/**
	 * Fill the list with the stored slots
	 * 
	 * @throws DetailedException when the slots can't be read
	 */
	private void refresh() throws DetailedException {
		// Cleared first so rows don't pile up; items is replaced too, so row i is always items[i].
		deleteAll();
		items = store.getAllItems();
		for (int i = 0; i < items.length; i++) {
			// E.g. slot 2 with first text "reel" reads "2: reel".
			append(items[i].getId() + ": " + items[i].firstText, null);
		}
	}

	/**
	 * Build the form of one slot
	 * 
	 * @param s the slot
	 * @return the form
	 */
	private Form edit(Settings s) {
		Form form = new Form("Slot " + s.getId());
		// Kept for read(), since the form's fields do not hold the slot number.
		id = s.getId();
		firstText = ConfigForm.addText(form, "First text", s.firstText);
		firstNumber = ConfigForm.addNumber(form, "First number", s.firstNumber);
		secondText = ConfigForm.addText(form, "Second text", s.secondText);
		secondNumber = ConfigForm.addNumber(form, "Second number",
				s.secondNumber);
		thirdText = ConfigForm.addText(form, "Third text", s.thirdText);
		fourthText = ConfigForm.addText(form, "Fourth text", s.fourthText);
		thirdNumber = ConfigForm.addNumber(form, "Third number", s.thirdNumber);
		fourthNumber = ConfigForm.addNumber(form, "Fourth number",
				s.fourthNumber);
		fifthText = ConfigForm.addText(form, "Fifth text", s.fifthText);
		sixthText = ConfigForm.addText(form, "Sixth text", s.sixthText);
		flag = ConfigForm.addFlag(form, "Flag", s.flag);
		fifthNumber = ConfigForm.addNumber(form, "Fifth number", s.fifthNumber);
		sixthNumber = ConfigForm.addNumber(form, "Sixth number", s.sixthNumber);
		seventhNumber = ConfigForm.addNumber(form, "Seventh number",
				s.seventhNumber);
		active = ConfigForm.addFlag(form, "Active", s.active);
		requireFields = ConfigForm.addFlag(form, "Require fields",
				s.requireFields);
		// The form shares save and back with the list; commandAction tells the screens apart by d.
		form.addCommand(save);
		form.addCommand(back);
		// This list handles the form's commands too, so one method serves both screens.
		form.setCommandListener(this);
		return form;
	}

	/**
	 * @return the slot made from the form's fields
	 */
	private Settings read() {
		Settings s = new Settings(id);
		s.firstText = firstText.getString();
		s.firstNumber = ConfigForm.number(firstNumber);
		s.secondText = secondText.getString();
		s.secondNumber = ConfigForm.number(secondNumber);
		s.thirdText = thirdText.getString();
		s.fourthText = fourthText.getString();
		s.thirdNumber = ConfigForm.number(thirdNumber);
		s.fourthNumber = ConfigForm.number(fourthNumber);
		s.fifthText = fifthText.getString();
		s.sixthText = sixthText.getString();
		s.flag = flag.isSelected(0);
		s.fifthNumber = ConfigForm.number(fifthNumber);
		s.sixthNumber = ConfigForm.number(sixthNumber);
		s.seventhNumber = ConfigForm.number(seventhNumber);
		s.active = active.isSelected(0);
		s.requireFields = requireFields.isSelected(0);
		return s;
	}

	/**
	 * Open the chosen slot, save it, or go back
	 * 
	 * @param c the command
	 * @param d this list or the slot's form
	 */
	public void commandAction(Command c, Displayable d) {
		Display display = AppMain.getInstance().getDisplay();
		try {
			// On the list, any command but back is the implicit select.
			if (d == this && c == back) {
				display.setCurrent(previous);
			} else if (d == this) {
				// The row index is the item index because refresh appends items in order.
				display.setCurrent(edit(items[getSelectedIndex()]));
			} else {
				// Back on the form returns to the list without saving.
				if (c == save) {
					// If the save fails, refresh and the return to the list are skipped and the
					// alert goes back to the form, keeping the edits.
					store.saveItem(read());
					// Refilled so the row shows the saved first text.
					refresh();
				}
				display.setCurrent(this);
			}
		} catch (DetailedException e) {
			// The alert returns to whichever screen the command came from.
			AppMain.showAlert("Error", e.toString(), d, AlertType.ERROR);
		}
	}
}
