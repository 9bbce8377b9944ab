/*
 * Checks DataStore against the store of the MIDlet that ScreensTest starts headless. Each test
 * first resets that store to defaults, then saves values, reopens a new DataStore as a fresh start
 * would, and checks that the values come back. Other tests pin down the required-field rule of
 * saveItem, the record count the store keeps, the flushing of statistics and what reset clears.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The record store's jobs, on the store of the running program
 */
public class DataStoreTest {
	/**
	 * The program's store, back to its defaults
	 */
	private DataStore store;

	@BeforeClass
	public static void start() throws Exception {
		// Reuses the headless start, so both test classes share one running MIDlet and its store.
		ScreensTest.start();
	}

	@Before
	public void defaults() throws Exception {
		// The store is taken from the running MIDlet rather than built anew, so these tests work
		// on the same records the screens use.
		store = AppMain.getInstance().store;
		// Resetting before each test keeps the tests from depending on each other's saves.
		store.reset();
	}

	/**
	 * Close the store and start over with a new one, as a new start does
	 * 
	 * @return the new store
	 */
	private DataStore reopen() {
		// The old store is closed before a new one opens it, and the new one is put back into
		// AppMain so that later tests and defaults() use it.
		store.close();
		store = new DataStore();
		AppMain.getInstance().store = store;
		return store;
	}

	@Test
	public void configurationKeptAcrossCloseAndOpen() throws Exception {
		DeviceConfig config = new DeviceConfig();
		config.primaryText = "a";
		config.secondaryText = "b";
		config.firstNumber = 1;
		// A negative number checks that the sign survives storing.
		config.secondNumber = -2;
		config.thirdNumber = 3;
		config.extraText = "c";
		config.enabled = true;
		store.saveDeviceConfig(config);
		DeviceConfig read = reopen().getDeviceConfig();
		assertEquals("a", read.primaryText);
		assertEquals("b", read.secondaryText);
		assertEquals(1, read.firstNumber);
		assertEquals(-2, read.secondNumber);
		assertEquals(3, read.thirdNumber);
		assertEquals("c", read.extraText);
		assertTrue(read.enabled);
	}

	@Test
	public void slotsLoadedAllOrActiveOnly() throws Exception {
		Settings s = new Settings(5);
		s.firstText = "five";
		s.sixthText = "six";
		s.seventhNumber = 7;
		s.active = true;
		store.saveItem(s);
		// getAllItems gives all eight slots in slot order even when only one was saved, so index 5
		// holds slot 5.
		Settings[] all = reopen().getAllItems();
		assertEquals(8, all.length);
		assertEquals(5, all[5].getId());
		// After reset only slot 5 is active, so getActiveItems yields exactly that slot, with its
		// saved fields intact.
		Settings[] active = store.getActiveItems();
		assertEquals(1, active.length);
		assertEquals(5, active[0].getId());
		assertEquals("five", active[0].firstText);
		assertEquals("six", active[0].sixthText);
		assertEquals(7, active[0].seventhNumber);
		assertTrue(active[0].active);
	}

	@Test
	public void saveItemRequiresFieldsInOrderWithOwnMessages() throws Exception {
		Settings s = new Settings(1);
		s.requireFields = true;
		// Each of the five failing saves must give a message that differs from every earlier one.
		String[] messages = new String[5];
		for (int i = 0; i < 5; i++) {
			try {
				store.saveItem(s);
				fail();
			} catch (DetailedException e) {
				messages[i] = e.toString();
				for (int j = 0; j < i; j++) {
					assertFalse(messages[i].equals(messages[j]));
				}
			}
			// A failed save leaves the stored slot 1 as it was, so its requireFields stays false.
			assertFalse(store.getAllItems()[1].requireFields);
			// Each pass fills one more field, so the next save fails differently; with all five
			// set, the save below goes through.
			if (i == 0) {
				s.firstText = "1";
			} else if (i == 1) {
				s.secondText = "2";
			} else if (i == 2) {
				s.secondNumber = 2;
			} else if (i == 3) {
				s.thirdText = "3";
			} else {
				s.fourthText = "4";
			}
		}
		store.saveItem(s);
		assertTrue(store.getAllItems()[1].requireFields);
	}

	@Test
	public void progressKeptAcrossCloseAndOpen() throws Exception {
		Progress p = new Progress();
		p.score = 1;
		p.exp = 2;
		p.balance = 3;
		p.level = 4;
		p.spins = 5;
		p.wins = 6;
		p.escrow = "e";
		p.vip = true;
		store.saveProgress(p);
		Progress read = reopen().getProgress();
		assertEquals(1, read.score);
		assertEquals(2, read.exp);
		assertEquals(3, read.balance);
		assertEquals(4, read.level);
		assertEquals(5, read.spins);
		assertEquals(6, read.wins);
		assertEquals("e", read.escrow);
		assertTrue(read.vip);
	}

	@Test
	public void storeWithOtherRecordCountStartsOver() throws Exception {
		store.close();
		// The program's store is taken as the first one listed. Deleting its first enumerated
		// record leaves it with a record count other than the one a start creates.
		RecordStore rs = RecordStore.openRecordStore(
				RecordStore.listRecordStores()[0], false);
		rs.deleteRecord(rs.enumerateRecords(null, null, false).nextRecordId());
		// The first open meets the wrong count and starts over. The second open must keep the
		// rebuilt set, which rs, still open, then counts as 11 records.
		reopen().open();
		reopen().open();
		assertEquals(11, rs.getNumRecords());
	}

	@Test
	public void statisticsFlushed() throws Exception {
		// getStats hands out the array held in memory, so this write changes the statistics that
		// flushStats then stores for the reopened store to read.
		store.getStats().values[3] = 8;
		store.flushStats();
		assertEquals(8, reopen().getStats().values[3]);
	}

	@Test
	public void resetRestoresDefaults() throws Exception {
		Settings s = new Settings(0);
		s.firstText = "x";
		store.saveItem(s);
		store.getStats().values[0] = 4;
		store.flushStats();
		// reset must clear both a saved slot and flushed statistics. After a reopen the device
		// configuration is empty too and no slot is active.
		store.reset();
		assertEquals("", store.getAllItems()[0].firstText);
		assertEquals(0, store.getStats().values[0]);
		assertEquals("", reopen().getDeviceConfig().primaryText);
		assertEquals(0, store.getActiveItems().length);
	}
}
