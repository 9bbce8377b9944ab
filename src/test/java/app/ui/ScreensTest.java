/*
 * Drives the real MIDlet in the MicroEmulator headless runner. start launches it once per JVM, and
 * shown polls the display until a screen of the wanted class appears. open picks a main-menu entry
 * the way the select key would, and defaults resets the store and returns to the menu before each
 * test. Each test then works a screen through its items by index and its commands, and checks both
 * what the screen shows and what the store holds afterwards.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.app.Headless;

/**
 * The program as it starts in the phone, and its four screens
 */
public class ScreensTest {
	/**
	 * Start the MIDlet headless in this JVM, once
	 */
	@BeforeClass
	public static void start() throws Exception {
		// DataStoreTest calls this too, so the null check keeps the MIDlet from being launched a
		// second time in the same JVM.
		if (AppMain.getInstance() == null) {
			Headless.main(new String[] { "--usesystemclassloader",
					"app.ui.AppMain" });
			// Waiting for the main menu makes the tests begin only once startApp has shown it.
			shown(List.class);
		}
	}

	/**
	 * Wait until the phone shows a screen of the given class
	 * 
	 * @return the screen shown
	 */
	static Displayable shown(Class type) throws InterruptedException {
		// Polls up to 100 times, 50 ms apart, about five seconds in all, because a screen set on
		// the display may show up later than the call that sets it.
		for (int i = 0; i < 100; i++) {
			Displayable d = AppMain.getInstance().getCurrent();
			// The exact-class match keeps shown(List.class) from being met by a SlotList or
			// DetailsList, and lets shown(Form.class) be met only by a plain Form such as the slot
			// form.
			if (d != null && d.getClass() == type) {
				return d;
			}
			Thread.sleep(50);
		}
		throw new AssertionError(type + " not shown");
	}

	/**
	 * Choose a menu entry and wait for its screen
	 */
	static Displayable open(int entry, Class type) throws Exception {
		AppMain app = AppMain.getInstance();
		// Selecting the entry and then sending SELECT_COMMAND mimics a choice in the implicit
		// menu. AppMain.commandAction opens a screen by selected index: 0 setup, 1 slot editor, 2
		// scores, 3 details.
		app.menu.setSelectedIndex(entry, true);
		app.commandAction(List.SELECT_COMMAND, app.menu);
		return shown(type);
	}

	@Before
	public void defaults() throws Exception {
		AppMain app = AppMain.getInstance();
		// Defaults and the main menu give each test the same starting records and screen.
		app.store.reset();
		app.getDisplay().setCurrent(app.menu);
		shown(List.class);
	}

	@Test
	public void startCreatesRecordsAndShowsMenu() throws Exception {
		List menu = (List) shown(List.class);
		assertEquals("Proofs and algorithms", menu.getTitle());
		assertEquals(4, menu.size());
		// A started program's store holds eleven records.
		RecordStore rs = RecordStore.openRecordStore(
				RecordStore.listRecordStores()[0], false);
		assertEquals(11, rs.getNumRecords());
		rs.closeRecordStore();
	}

	@Test
	public void configFormSavesAndGoesBack() throws Exception {
		// Items follow the constructor's order: 0 primary text, 3 second number, 4 third number, 6
		// enabled flag. The emptied numeric field is saved as 0.
		ConfigForm form = (ConfigForm) open(0, ConfigForm.class);
		((TextField) form.get(0)).setString("host");
		((TextField) form.get(3)).setString("");
		((TextField) form.get(4)).setString("12");
		((ChoiceGroup) form.get(6)).setSelectedIndex(0, true);
		// Saving returns to the screen shown before the form, the main menu.
		form.commandAction(form.save, form);
		shown(List.class);
		DeviceConfig config = AppMain.getInstance().store.getDeviceConfig();
		assertEquals("host", config.primaryText);
		assertEquals(0, config.secondNumber);
		assertEquals(12, config.thirdNumber);
		assertTrue(config.enabled);
	}

	@Test
	public void slotListSavesSlotAndRefreshes() throws Exception {
		SlotList list = (SlotList) open(1, SlotList.class);
		assertEquals(8, list.size());
		list.setSelectedIndex(2, true);
		list.commandAction(List.SELECT_COMMAND, list);
		Form form = (Form) shown(Form.class);
		// 13 fields and 3 flags make 16 items; item 0 is first text and item 13 is seventh number.
		assertEquals(16, form.size());
		((TextField) form.get(0)).setString("reel");
		((TextField) form.get(13)).setString("9");
		// The form is passed as d, so the list saves the slot, rebuilds its entries and shows
		// itself again.
		list.commandAction(list.save, form);
		shown(SlotList.class);
		// refresh rebuilt the entry as the slot number, a colon and the first text.
		assertEquals("2: reel", list.getString(2));
		Settings s = AppMain.getInstance().store.getAllItems()[2];
		assertEquals("reel", s.firstText);
		assertEquals(9, s.seventhNumber);
	}

	@Test
	public void slotFormShowsRequiredFieldError() throws Exception {
		SlotList list = (SlotList) open(1, SlotList.class);
		// With no index set, the list's first slot, slot 0, opens.
		list.commandAction(List.SELECT_COMMAND, list);
		Form form = (Form) shown(Form.class);
		((TextField) form.get(2)).setString("second");
		((ChoiceGroup) form.get(15)).setSelectedIndex(0, true);
		list.commandAction(list.save, form);
		Alert alert = (Alert) shown(Alert.class);
		assertEquals(AlertType.ERROR, alert.getType());
		// The same save made directly throws the same kind of error, whose text must match the
		// alert, and the failed save leaves slot 0 without requireFields.
		Settings s = new Settings(0);
		s.secondText = "second";
		s.requireFields = true;
		try {
			AppMain.getInstance().store.saveItem(s);
			fail();
		} catch (DetailedException e) {
			assertEquals(e.toString(), alert.getString());
		}
		assertFalse(AppMain.getInstance().store.getAllItems()[0].requireFields);
	}

	@Test
	public void settingsFormShowsProgress() throws Exception {
		Progress p = new Progress();
		p.score = 42;
		p.vip = true;
		// The progress is saved before the form opens, because SettingsForm reads it only in its
		// constructor.
		AppMain.getInstance().store.saveProgress(p);
		SettingsForm form = (SettingsForm) open(2, SettingsForm.class);
		// Item 0 is the score and item 7 the VIP flag, shown as yes or no.
		assertEquals("42", ((StringItem) form.get(0)).getText());
		assertEquals("yes", ((StringItem) form.get(7)).getText());
		// Any command returns to the previous screen, so a new Back command works like the form's
		// own.
		form.commandAction(new Command("Back", Command.BACK, 1), form);
		shown(List.class);
	}

	@Test
	public void detailsListShowsPropertiesAndStatistics() throws Exception {
		// The statistic is set in memory without a flush; the list still shows it because it reads
		// through getStats.
		AppMain.getInstance().store.getStats().values[9] = 5;
		DetailsList list = (DetailsList) open(3, DetailsList.class);
		// Three property lines plus one line per each of the ten statistics make 13. values[9] is
		// shown as "Value 10" in row 12.
		assertEquals(13, list.size());
		assertEquals("Title: Proofs and algorithms", list.getString(0));
		assertEquals("Value 10: 5", list.getString(12));
	}
}
