package app.ui;

/**
 * Settings of one of the eight slots, stored by DataStore
 */
public class Settings {
	/**
	 * Slot number, 0 - 7
	 */
	private int id;
	/**
	 * Same order as the slot form in SlotList, where tests address items by position.
	 */
	public String firstText = "";
	public int firstNumber = 0;
	public String secondText = "";
	public int secondNumber = 0;
	public String thirdText = "";
	public String fourthText = "";
	public int thirdNumber = 0;
	public int fourthNumber = 0;
	public String fifthText = "";
	public String sixthText = "";
	public boolean flag = false;
	public int fifthNumber = 0;
	public int sixthNumber = 0;
	public int seventhNumber = 0;
	public boolean active = false;
	public boolean requireFields = false;

	/**
	 * @param id slot number, 0 - 7
	 */
	public Settings(int id) {
		// The number has no setter, so SlotList.read builds a new instance with the edited number.
		this.id = id;
	}

	/**
	 * @return slot number
	 */
	public int getId() {
		return id;
	}
}
