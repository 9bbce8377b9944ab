package app.ui;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.AlertType;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;
import javax.microedition.rms.RecordStoreNotOpenException;

public final class DataStore {
	/**
	 * Indicates whether the record store is loaded
	 */
	private boolean loaded = false;
	/**
	 * RMS store used for records
	 */
	private RecordStore store = null;
	/**
	 * Cached device configuration
	 */
	private DeviceConfig deviceConfig = null;
	/**
	 * Cached player progress
	 */
	private Progress progress = null;
	/**
	 * Cached slot data
	 */
	private SlotData stats = null;
	/**
	 * Record store cache. Keys are record keys, values are the data arrays of
	 * these records.
	 */
	private Hashtable recordData = null;
	/**
	 * Record index cache. Keys are record keys, values are the RMS record IDs
	 * of these records.
	 */
	private Hashtable recordIds = null;
	/**
	 * Application descriptor property, empty if missing
	 */
	public String appVendor = "";
	/**
	 * Application descriptor property, default value if missing
	 */
	public String appTitle = DataStore.strings[22];
	/**
	 * Application descriptor property, empty if missing
	 */
	public String appVersion = "";

	private static String[] strings = { dsd(dse("&!'.Y")), dsd(dse(" 2;/D\u0017s'$J\u0007s!)NC 9._C 05_\n=22")), dsd(dse("\u0010?:5")),
			dsd(dse(" 2;/D\u0017s'$J\u0007s!)NC#9 R\u0006!u1Y\u000c4'$X\u0010")), dsd(dse("\u0013!:&Y\u0006 &")), dsd(dse("7;0aM\n!&5\u000b\u00176-5\u000b\n u3N\u0012&<3N\u0007")),
			dsd(dse("7;0aX\u00060:/OC'09_C:&aY\u0006\" (Y\u00067")), dsd(dse("7;0aY\u00060:3OC !.Y\u0006s<2\u000b\u0005&9-\u000b\u000c!u\"G\u000c 0%")),
			dsd(dse("7;0a_\u000b:'%\u000b\u00176-5\u000b\n u3N\u0012&<3N\u0007")), dsd(dse(" 2;/D\u0017s& ]\u0006s!)NC!0\"D\u00117")),
			dsd(dse(" 2;/D\u0017s% H\u0008s!)NC!0\"D\u00117")), dsd(dse("7;0aM\u000c&'5CC'09_C:&aY\u0006\" (Y\u00067")),
			dsd(dse("7;0aX\u00060:/OC= ,I\u0006!u(XC!00^\n!0%")), dsd(dse(" 2;/D\u0017s:1N\rs!)NC705J\n?&")), dsd(dse("\u0010'45X")),
			dsd(dse(" 2;/D\u0017s'$J\u0007s!)NC ! _\n !(H\u0010")), dsd(dse(" 2;/D\u0017s'$J\u0007s!)NC0:/M\n4 3J\u0017::/")),
			dsd(dse("\u0000<;'B\u0004")), dsd(dse(" 2;/D\u0017s1$G\u0006'0a_\u000b6u3N\u0000<'%\u000b\u0010':3N")), dsd(dse("3!:.M\u0010\u0000!.Y\u0006")),
			dsd(dse(" 2;/D\u0017s:1N\rs!)NC!0\"D\u00117u2_\u000c!0")), dsd(dse(" 2;/D\u0017s'$J\u0007s!)NC!0\"D\u00117u2_\u000c!0")), dsd(dse("3!:.M\u0010s4/OC29&D\u0011:!)F\u0010")),
			dsd(dse(".\u001a\u0011-N\u0017~\u0003$Y\u0010::/")), dsd(dse(".\u001a\u0011-N\u0017~\u001b F\u0006")), dsd(dse(".\u001a\u0011-N\u0017~\u0003$E\u0007<'")) };

	public DataStore() {
		loaded = false;
		recordData = new Hashtable();
		recordIds = new Hashtable();
	}

	/**
	 * Load MIDlet application descriptor properties
	 * 
	 * @param midlet the running MIDlet
	 */
	public void readAppProperties(MIDlet midlet) {

		appVendor = midlet.getAppProperty(strings[25]);
		appTitle = midlet.getAppProperty(strings[24]);
		String version = midlet.getAppProperty(strings[23]);

		if (appVendor == null) {
			appVendor = "";
		}
		if (appTitle == null) {
			appTitle = strings[22];
		}
		if (version != null) {
			appVersion = version;
		}

	}

	/**
	 * Initialize record store with default values
	 * @throws DetailedException 
	 */
	private void initRecords() throws DetailedException {

		// configuration
		saveDeviceConfig(new DeviceConfig());
		// settings (slots 0 - 7)
		for (int i = 0; i < 8; i++) {
			saveItem(new Settings(i));
		}
		// player progress
		saveProgress(new Progress());
		// slot statistics
		saveStats((new SlotData()).values);
	}

	/**
	 * Load record store contents
	 * @throws DetailedException 
	 */
	public void open() throws DetailedException {

		if (loaded) {
			return;
		}

		try {
			// open or create new store
			store = RecordStore.openRecordStore(strings[19], true);
			//check store state
			if (store.getNumRecords() != 11) {
				//the record count is not the expected one => clear and initialize
				RecordEnumeration old = store.enumerateRecords(null, null, false);
				while (old.hasNextElement()) {
					store.deleteRecord(old.nextRecordId());
				}
				recordIds.clear();
				initRecords();
			}

			// cache all records
			RecordEnumeration re = store.enumerateRecords(null, null, false);
			while (re.hasNextElement()) {
				// get each record and also its index in cache
				int id = re.nextRecordId();
				byte[] rec = store.getRecord(id);
				ByteArrayInputStream bais = new ByteArrayInputStream(rec);
				DataInputStream dis = new DataInputStream(bais);
				// read the key
				String key = dis.readUTF();
				// put the record into cache
				recordData.put(key, rec);
				recordIds.put(key, new Integer(id));
			}
		} catch (RecordStoreException e) {
			close();
			throw new DetailedException(strings[20], e.toString());
		} catch (IOException e) {
			close();
			throw new DetailedException(strings[21], e.toString());
		} catch (DetailedException e) {
			close();
			throw e;
		}

		loaded = true;
	}

	/**
	 * Close record store
	 */
	public void close() {

		try {
			if (store != null) {
				store.closeRecordStore();
			}
		} catch (RecordStoreNotOpenException e) {
		} catch (RecordStoreException e) {
		}
		loaded = false;
	}

	/**
	 * Reset record store
	 */
	public void reset() throws DetailedException {

		if (loaded) {
			close();
		}
		//clear the cache
		recordData.clear();
		recordIds.clear();
		//delete store
		try {
			RecordStore.deleteRecordStore(strings[19]);
		} catch (RecordStoreNotFoundException e) {
		} catch (RecordStoreException e) {
			throw new DetailedException(strings[18], e.toString());
		}
		//create new default contents
		open();
	}

	/**
	 * Retrieve device configuration.
	 * 
	 * @return device configuration instance
	 * @throws DetailedException
	 */
	public DeviceConfig getDeviceConfig() throws DetailedException {

		if (deviceConfig == null) {
			//load the store if not loaded yet
			open();

			String rkey = strings[17];
			//the data is present in the cache
			if (recordData.containsKey(rkey)) {
				// get the record data
				byte[] rec = (byte[]) recordData.get(rkey);
				// unwind the data
				ByteArrayInputStream bais = new ByteArrayInputStream(rec);
				DataInputStream dis = new DataInputStream(bais);
				String primaryText = "";
				String secondaryText = "";
				int firstNumber = 0;
				int secondNumber = 0;
				int thirdNumber = 0;
				String extraText = "";
				boolean enabled = false;
				try {
					// skip the key
					dis.readUTF();
					// read the data
					primaryText = dis.readUTF();
					secondaryText = dis.readUTF();
					firstNumber = dis.readInt();
					secondNumber = dis.readInt();
					thirdNumber = dis.readInt();
					extraText = dis.readUTF();
					enabled = dis.readBoolean();
				} catch (IOException ioe) {
					throw new DetailedException(strings[16], ioe.toString());
				}
				// empty instance
				if (deviceConfig == null) {
					deviceConfig = new DeviceConfig();
				}
				// put the data into the returned object
				deviceConfig.primaryText = primaryText;
				deviceConfig.secondaryText = secondaryText;
				deviceConfig.firstNumber = firstNumber;
				deviceConfig.secondNumber = secondNumber;
				deviceConfig.thirdNumber = thirdNumber;
				deviceConfig.extraText = extraText;
				deviceConfig.enabled = enabled;
			}
		}
		return deviceConfig;
	}

	/**
	 * Save device configuration.
	 * 
	 * @param config - device configuration to save
	 * @throws DetailedException
	 */
	public void saveDeviceConfig(DeviceConfig config) throws DetailedException {
		// holds the packed data
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);

		int rid = -1;
		String rkey = strings[17];
		//check if there is a record to this key
		if (recordIds.containsKey(rkey)) {
			//use the existing ID
			rid = ((Integer) recordIds.get(rkey)).intValue();
		}

		// write the record contents
		try {
			// write the key name
			dos.writeUTF(rkey);
			// pack the data
			dos.writeUTF(config.primaryText);
			dos.writeUTF(config.secondaryText);
			dos.writeInt(config.firstNumber);
			dos.writeInt(config.secondNumber);
			dos.writeInt(config.thirdNumber);
			dos.writeUTF(config.extraText);
			dos.writeBoolean(config.enabled);
		} catch (IOException e1) {
			throw new DetailedException(strings[10], e1.toString());
		}
		// save the record
		try {
			if (rid == -1) {
				rid = store.addRecord(baos.toByteArray(), 0,
						baos.toByteArray().length);
				if(AppMain.safeMode != 0){
					store.setRecord(rid, baos.toByteArray(), 0, baos
							.toByteArray().length);
				}
			} else {
				// rewrite the record
				store.setRecord(rid, baos.toByteArray(), 0,
						baos.toByteArray().length);
			}
		} catch (RecordStoreFullException e1) {
			throw new DetailedException(strings[7], e1.toString());
		} catch (RecordStoreNotOpenException e1) {
			throw new DetailedException(strings[7], e1.toString());
		} catch (RecordStoreException e1) {
			throw new DetailedException(strings[9], e1.toString());
		}
		//put the updated value into the cache
		recordData.put(rkey, baos.toByteArray());
		recordIds.put(rkey, new Integer(rid));
		//update local instance
		if (deviceConfig == null) {
			deviceConfig = new DeviceConfig();
		}
		
		deviceConfig.primaryText = config.primaryText;
		deviceConfig.secondaryText = config.secondaryText;
		deviceConfig.firstNumber = config.firstNumber;
		deviceConfig.secondNumber = config.secondNumber;
		deviceConfig.thirdNumber = config.thirdNumber;
		deviceConfig.extraText = config.extraText;
		deviceConfig.enabled = config.enabled;

	}

	/**
	 * Launch the device setup form
	 */
	public void showWelcome() {

		ConfigForm form;
		try {
			form = new ConfigForm(this);
		} catch (DetailedException de) {

			AppMain.showAlert(strings[0], de.toString(), AppMain.getInstance()
					.getCurrent(), AlertType.ERROR);
			// stay on the current screen
			return;
		}

		AppMain.getInstance().getDisplay().setCurrent(form);
	}

	/**
	 * Get an array of all settings instances
	 */
	public Settings[] getAllItems() throws DetailedException {
		return loadItems(true, true);
	}
	/**
	 * get an array of active settings instances
	 * 
	 * @return the active items
	 * @throws DetailedException
	 */
	public Settings[] getActiveItems() throws DetailedException {
		return loadItems(false, true);
	}

	/**
	 * Get an array of settings instances applying filters
	 * @param all boolean flag to include every stored item
	 * @param active boolean flag to include items marked active
	 * @return an array of selected items
	 */
	public Settings[] loadItems(boolean all, boolean active)
			throws DetailedException {
		
		open();
		// items array
		Settings[] ss = new Settings[8];
		// items count
		int count = 0;
		//load all items into an array
        for(int i = 0; i < 8; i ++) {
			
			String rkey = strings[2] + i;
			//if record with given ID exists
			if (recordData.containsKey(rkey)) {
				//retrieve the data
				byte[] rec = (byte[]) recordData.get(rkey);
				//unpack the record
				ByteArrayInputStream bais = new ByteArrayInputStream(rec);
				DataInputStream dis = new DataInputStream(bais);
				String firstText = "";
				int firstNumber = 0;
				String secondText = "";
				int secondNumber = 0;
				String thirdText = "";
				String fourthText = "";
				int thirdNumber = 0;
				int fourthNumber = 0;
				String fifthText = "";
				String sixthText = "";
				boolean flag = false;
				int fifthNumber = 0;
				int sixthNumber = 0;
				int seventhNumber = 0;
				boolean isActive = false;
				boolean requireFields = false;
				try {
					// skip the key
					dis.readUTF();
					// read the data
					firstText = dis.readUTF();
					firstNumber = dis.readInt();
					secondText = dis.readUTF();
					secondNumber = dis.readInt();
					thirdText = dis.readUTF();
					fourthText = dis.readUTF();
					thirdNumber = dis.readInt();
					fourthNumber = dis.readInt();
					fifthText = dis.readUTF();
					sixthText = dis.readUTF();
					flag = dis.readBoolean();
					fifthNumber = dis.readInt();
					sixthNumber = dis.readInt();
					seventhNumber = dis.readInt();
					isActive = dis.readBoolean();
					requireFields = dis.readBoolean();
				} catch (IOException ioe) {
					throw new DetailedException(strings[1], ioe.toString());
				}

				// the item will be placed into the array only if passes the
				// filter conditions
				if (all || (active && isActive)) {
					ss[i] = new Settings(i);
					ss[i].firstText = firstText;
					ss[i].firstNumber = firstNumber;
					ss[i].secondText = secondText;
					ss[i].secondNumber = secondNumber;
					ss[i].thirdText = thirdText;
					ss[i].fourthText = fourthText;
					ss[i].thirdNumber = thirdNumber;
					ss[i].fourthNumber = fourthNumber;
					ss[i].fifthText = fifthText;
					ss[i].sixthText = sixthText;
					ss[i].flag = flag;
					ss[i].fifthNumber = fifthNumber;
					ss[i].sixthNumber = sixthNumber;
					ss[i].seventhNumber = seventhNumber;
					ss[i].active = isActive;
					ss[i].requireFields = requireFields;
					count ++;
				}

			}
		}
		
		Settings[] selected = new Settings[count];
		for(int i = 0, next = 0; i < ss.length; i ++) {
			if(ss[i] != null) {
				selected[next ++] = ss[i];
			}
		}
		return selected;

	}

	/**
	 * Save settings item to the record store.
	 * 
	 * @param s
	 *            settings instance
	 */
	public void saveItem(Settings s) throws DetailedException {
		
		if (s.requireFields) {
			// these fields must be filled in
			if (s.firstText.length() == 0) {
				throw new DetailedException(strings[5], null);
			} else if (s.secondText.length() == 0) {
				throw new DetailedException(strings[6], null);
			} else if (s.secondNumber == 0) {
				throw new DetailedException(strings[12], null);
			} else if (s.thirdText.length() == 0) {
				throw new DetailedException(strings[8], null);
			} else if (s.fourthText.length() == 0) {
				throw new DetailedException(strings[11], null);
			}
		}
		// holds the packed data
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);

		int rid = -1;
		String rkey = strings[2] + s.getId();
		if (recordIds.containsKey(rkey)) {
			rid = ((Integer) recordIds.get(rkey)).intValue();
		}
		// write the record contents
		try {
			// write the key name
			dos.writeUTF(rkey);
			// record values
			dos.writeUTF(s.firstText);
			dos.writeInt(s.firstNumber);
			dos.writeUTF(s.secondText);
			dos.writeInt(s.secondNumber);
			dos.writeUTF(s.thirdText);
			dos.writeUTF(s.fourthText);
			dos.writeInt(s.thirdNumber);
			dos.writeInt(s.fourthNumber);
			dos.writeUTF(s.fifthText);
			dos.writeUTF(s.sixthText);
			dos.writeBoolean(s.flag);
			dos.writeInt(s.fifthNumber);
			dos.writeInt(s.sixthNumber);
			dos.writeInt(s.seventhNumber);
			dos.writeBoolean(s.active);
			dos.writeBoolean(s.requireFields);
		} catch (IOException e1) {
			throw new DetailedException(strings[10], e1.toString());
		}
		// save the record
		try {
			if (rid == -1) {
				rid = store.addRecord(baos.toByteArray(), 0,
						baos.toByteArray().length);
				if(AppMain.safeMode != 0){
					store.setRecord(rid, baos.toByteArray(), 0, baos
							.toByteArray().length);
				}
			} else {
				// rewrite the record
				store.setRecord(rid, baos.toByteArray(), 0,
						baos.toByteArray().length);
			}
		} catch (RecordStoreFullException e1) {
			throw new DetailedException(strings[7], e1.toString());
		} catch (RecordStoreNotOpenException e1) {
			throw new DetailedException(strings[7], e1.toString());
		} catch (RecordStoreException e1) {
			throw new DetailedException(strings[9], e1.toString());
		}
		
		recordData.put(rkey, baos.toByteArray());
		recordIds.put(rkey, new Integer(rid));

	}

	/**
	 * Launch editor form
	 */
	public void showEditor() {

		SlotList form;

		try {
			form = new SlotList(this);
		} catch (DetailedException de) {

			AppMain.showAlert(strings[0], de.toString(), AppMain.getInstance()
					.getCurrent(), AlertType.ERROR);
			// stay on the current screen
			return;
		}

		AppMain.getInstance().getDisplay().setCurrent(form);

	}

	/**
	 * Retrieve progress parameters
	 * @return progress instance
	 * @throws DetailedException
	 */
	public Progress getProgress() throws DetailedException {

		if (progress == null) {
			open();

			String rkey = strings[4];
			if (recordData.containsKey(rkey)) {
				// get the record data
				byte[] rec = (byte[]) recordData.get(rkey);
				// unwind the data
				ByteArrayInputStream bais = new ByteArrayInputStream(rec);
				DataInputStream dis = new DataInputStream(bais);
				int score = 0;
				int exp = 0;
				int balance = 0;
				int level = 0;
				int spins = 0;
				int wins = 0;
				String escrow = "";
				boolean vip = false;
				try {
					// skip the key
					dis.readUTF();
					// read the data
					score = dis.readInt();
					exp = dis.readInt();
					balance = dis.readInt();
					level = dis.readInt();
					spins = dis.readInt();
					wins = dis.readInt();
					escrow = dis.readUTF();
					vip = dis.readBoolean();
				} catch (IOException ioe) {
					throw new DetailedException(strings[3], ioe.toString());
				}
				// empty instance
				if (progress == null) {
					progress = new Progress();
				}
				// put the data into the returned object
				progress.score = score;
				progress.exp = exp;
				progress.balance = balance;
				progress.level = level;
				progress.spins = spins;
				progress.wins = wins;
				progress.escrow = escrow;
				progress.vip = vip;
			}
		}
		return progress;
	}

	/**
	 * Save player progress
	 * 
	 * @param p object with progress parameters
	 * @throws DetailedException
	 */
	public void saveProgress(Progress p) throws DetailedException {

		// holds the packed data
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);

		int rid = -1;
		String rkey = strings[4];
		if (recordIds.containsKey(rkey)) {
			rid = ((Integer) recordIds.get(rkey)).intValue();
		}
		// write the record contents
		try {
			// write the key name
			dos.writeUTF(rkey);
			// pack the data
			dos.writeInt(p.score);
			dos.writeInt(p.exp);
			dos.writeInt(p.balance);
			dos.writeInt(p.level);
			dos.writeInt(p.spins);
			dos.writeInt(p.wins);
			dos.writeUTF(p.escrow);
			dos.writeBoolean(p.vip);
		} catch (IOException e1) {
			throw new DetailedException(strings[10], e1.toString());
		}
		// save the record

		try {
			if (rid == -1) {
				rid = store.addRecord(baos.toByteArray(), 0,
						baos.toByteArray().length);
				if(AppMain.safeMode != 0){
					store.setRecord(rid, baos.toByteArray(), 0, baos
							.toByteArray().length);
				}
			} else {
				// rewrite the record
				store.setRecord(rid, baos.toByteArray(), 0,
						baos.toByteArray().length);
			}
		} catch (RecordStoreFullException e1) {
			throw new DetailedException(strings[7], e1.toString());
		} catch (RecordStoreNotOpenException e1) {
			throw new DetailedException(strings[7], e1.toString());
		} catch (RecordStoreException e1) {
			throw new DetailedException(strings[9], e1.toString());
		}

		recordData.put(rkey, baos.toByteArray());
		recordIds.put(rkey, new Integer(rid));
		//update local instance
		if (progress == null) {
			progress = new Progress();
		}

		progress.score = p.score;
		progress.exp = p.exp;
		progress.balance = p.balance;
		progress.level = p.level;
		progress.spins = p.spins;
		progress.wins = p.wins;
		progress.escrow = p.escrow;
		progress.vip = p.vip;

	}

	/**
	 * Launch the settings form
	 */
	public void showScores() {

		SettingsForm form;

		try {
			form = new SettingsForm(this);
		} catch (DetailedException de) {

			AppMain.showAlert(strings[0], de.toString(), AppMain.getInstance()
					.getCurrent(), AlertType.ERROR);
			// stay on the current screen
			return;
		}

		AppMain.getInstance().getDisplay().setCurrent(form);
	}

	/**
	 * Retrieve array of slot machine statistics
	 * 
	 * @return data object
	 * @throws DetailedException
	 */
	public SlotData getStats() throws DetailedException {

		if (stats == null) {
			// load all records into the cache
			open();

			String rkey = strings[14];
			//read the values
			if (recordData.containsKey(rkey)) {
				// get the record data
				byte[] rec = (byte[]) recordData.get(rkey);

				// unwind the data
				int[] values = new int[10];

				ByteArrayInputStream bais = new ByteArrayInputStream(rec);
				DataInputStream dis = new DataInputStream(bais);
				try {
					// skip the key
					dis.readUTF();
					// read the data
					for (int i = 0; i < 10; i++) {
						values[i] = dis.readInt();
					}
				} catch (IOException ioe) {
					throw new DetailedException(strings[15], ioe.toString());
				}
				// empty instance
				if (stats == null) {
					stats = new SlotData();
				}
				// put the data into the returned object
				stats.values = values;
			}
		}
		return stats;
	}

	/**
	 * Save slot machine statistics
	 * 
	 * @param values the ten statistic values
	 * @throws DetailedException
	 */
	private void saveStats(int[] values) throws DetailedException {

		// holds the packed data
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);

		int rid = -1;
		String rkey = strings[14];
		if (recordIds.containsKey(rkey)) {
			rid = ((Integer) recordIds.get(rkey)).intValue();
		}
		// write the record contents
		try {
			// write the key name
			dos.writeUTF(rkey);
			// pack the data
			for (int i = 0; i < 10; i++) {
				dos.writeInt(values[i]);
			}
		} catch (IOException e) {
			throw new DetailedException(strings[10], e.toString());
		}
		// save the record

		try {
			if (rid == -1) {
				rid = store.addRecord(baos.toByteArray(), 0,
						baos.toByteArray().length);
				if(AppMain.safeMode != 0){
					store.setRecord(rid, baos.toByteArray(), 0, baos
							.toByteArray().length);
				}
			} else {
				// rewrite the record
				store.setRecord(rid, baos.toByteArray(), 0,
						baos.toByteArray().length);
			}
		} catch (RecordStoreFullException e) {
			throw new DetailedException(strings[7], e.toString());
		} catch (RecordStoreNotOpenException e) {
			throw new DetailedException(strings[7], e.toString());
		} catch (RecordStoreException e) {
			throw new DetailedException(strings[9], e.toString());
		}

		recordData.put(rkey, baos.toByteArray());
		recordIds.put(rkey, new Integer(rid));

		if (stats == null) {
			stats = new SlotData();
		}
		stats.values = values;

	}

	/**
	 * Update statistics in the record store
	 * 
	 * @throws DetailedException
	 */
	public void flushStats() throws DetailedException {
		if (stats != null) {
			saveStats(stats.values);
		}
	}

	/**
	 * Launch the details list
	 * 
	 * @throws DetailedException
	 */
	public void showHelp() throws DetailedException {

		try {
			AppMain.getInstance().getDisplay().setCurrent(new DetailsList(this));
		} catch (DetailedException e1) {
			throw new DetailedException(strings[13], e1.toString());
		}
	}
	private static char[] dse(String s) {
		char[] obfc = s.toCharArray();
		// strings shorter than two characters get an extra XOR on the first char
		if (obfc.length < 2) {
			obfc[0] ^= 43;
		}
		return obfc;
	}
	private static String dsd(char[] cs) {
		for (int i = 0, cl = cs.length; i < cl; i++) {
			char a = cs[i];
			char b = 0;
			switch (i % 5) {
			case 0:
				b = 99;
				break;
			case 1:
				b = 83;
				break;
			case 2:
				b = 85;
				break;
			case 3:
				b = 65;
				break;
			case 4:
				b = 43;
				break;
			}
			cs[i] = (char) (a ^ b);
		}
		return new String(cs);
	}
}
