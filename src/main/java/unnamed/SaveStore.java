/*
 * Keeps saved game data in four MIDP record stores: best times per cup and stage, a stage grid per
 * character, a five-entry score table and SMS flags. The static initializer creates and fills any
 * store that does not exist yet, so later reads find their records by fixed ids starting at 1.
 * Each public method opens its store, works on it and closes it in a finally block, sharing the
 * one static store field. Helpers such as getTimeRecord and readSmsRecord open and close on their
 * own and reassign that field. Failures inside the try blocks are printed, not thrown.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotOpenException;

public final class SaveStore {
	/**
	 * Shared handle that every method assigns before use, so it holds whichever store was opened
	 * last.
	 */
	private static RecordStore store;
	
	private static String timeStoreName;
	
	private static String stageStoreName;
	
	private static String scoreStoreName;
	
	private static String smsStoreName;
	
	// ==========================================================================
	// static initializer
	// ==========================================================================
	
	static {
		// The names must be set before the init calls below, which open stores by these names; the
		// same names are used on every start, so existing data is found again.
		timeStoreName = "time" + "11111";
		stageStoreName = "stage" + "1111";
		scoreStoreName = "score" + "1111";
		smsStoreName = "sms" + "1111";
		
		initTimeStore();
		initStageStore();
		initScoreStore();
		initSmsStore();
	}
	
	
	/**
	 * Private, so no other class can make an instance; all members are static.
	 */
	private SaveStore() {
		super();
	}
	
	// ==========================================================================
	// Time Record
	// ==========================================================================
	
	private static void initTimeStore() {
		try {
			// Opening with create set to false throws when the store is absent, and that exception
			// is what triggers building it below.
			store = RecordStore.openRecordStore(timeStoreName, false);
		}
		catch (Exception e) {
			try {
				// A new store gets 15 zeroed three-byte records, ids 1 to 15, matching the 5 by 3
				// cup and stage layout of loadTimeRecords; all zeros marks a slot with no time
				// yet, which updateTimeRecord checks.
				store = RecordStore.openRecordStore(timeStoreName, true);
				
				byte buf[] = {0, 0, 0};
				for (byte i = 0; i < 15; i++) {
					store.addRecord(buf, 0, buf.length);
				}
			}
			catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		finally {
			try {
				// Closes whichever open succeeded so the next init starts with the store closed.
				store.closeRecordStore();
			}
			catch (RecordStoreNotOpenException e) {
				e.printStackTrace();
			} catch (RecordStoreException e) {
				e.printStackTrace();
			}	
		}
	}
	
	public static byte[][][] loadTimeRecords() {
		// Five cups by three stages; k runs 1..15 in row order, so records[1][2] comes from record
		// 6. If a read fails partway, the remaining entries stay null.
		byte records[][][] = new byte[5][3][];
		
		try {
			store = RecordStore.openRecordStore(timeStoreName, true);
			int k = 0;
			for (byte i = 0; i < records.length; i++) {
				for (byte j = 0; j < records[i].length; j++) {
					records[i][j] = store.getRecord(++k);
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			try {
				store.closeRecordStore();
			}
			catch (RecordStoreNotOpenException e) {
				e.printStackTrace();
			} catch (RecordStoreException e) {
				e.printStackTrace();
			}
		}
		
		return records;
	}
	
	public static byte[] getTimeRecord(final byte cupId, final byte stageId) {
		byte buf[] = null;
		
		try {
			store = RecordStore.openRecordStore(timeStoreName, true);
			// Record id is (cupId - 1) * 3 + stageId, both 1-based: cup 2, stage 3 gives
			// record 6. Returns null if the read fails.
			buf = store.getRecord((byte) ((cupId - 1) * 3 + stageId));
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			try {
				store.closeRecordStore();
			}
			catch (RecordStoreNotOpenException e) {
				e.printStackTrace();
			}
			catch (RecordStoreException e) {
				e.printStackTrace();
			}
		}
		
		return buf;
	}
	
	/**
	 * Keeps the lower time, compared by min, then sec, then msc. It also writes when the slot is
	 * still all zero. GameCanvas.newRecord is set only when a stored time is beaten.
	 */
	public static void updateTimeRecord(final byte cupId, final byte stageId, final byte min, final byte sec, final byte msc) {
		try {
			boolean isNeedToUpdate = false;
			byte[] oldRecord = getTimeRecord(cupId, stageId);
			// compare time when min < oldRecord[0]
			if (min < oldRecord[0]) {
				isNeedToUpdate = true;
				
				GameCanvas.newRecord = true;
			}
			else if (min == oldRecord[0]) {
				if (sec < oldRecord[1]) {
					isNeedToUpdate = true;
					
					GameCanvas.newRecord = true;
				}
				else if (sec == oldRecord[1]) {
					if(msc < oldRecord[2]) {
						isNeedToUpdate = true;
						
						GameCanvas.newRecord = true;
					}
				}
			}
			
			// first
			if ((oldRecord[0] == 0) && (oldRecord[1] == 0) && (oldRecord[2] == 0)) {
				isNeedToUpdate = true;
			}
			
			// getTimeRecord has already closed the store, so it is opened again here; the id uses
			// the same formula as getTimeRecord. If getTimeRecord returned null, indexing
			// oldRecord throws and is caught, so nothing is written.
			if (isNeedToUpdate) {
				store = RecordStore.openRecordStore(timeStoreName, true);
				
				byte buf[] = {min, sec, msc};
				store.setRecord((byte) ((cupId - 1) * 3 + stageId), buf, 0, buf.length);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			try {
				store.closeRecordStore();
			}
			catch (RecordStoreNotOpenException e) {
				e.printStackTrace();
			}
			catch (RecordStoreException e) {
				e.printStackTrace();
			}
		}
	}
	
	// ==========================================================================
	// Stage Record
	// ==========================================================================
	
	private static void initStageStore() {
		try {
			store = RecordStore.openRecordStore(stageStoreName, false);
		}
		catch (Exception e) {
			try {
				// Five records, one per character id 1..5, each a 15-byte 5 by 3 grid in row
				// order; only the first cell starts at 0, and openStageCell only ever turns a 1
				// into 0.
				store = RecordStore.openRecordStore(stageStoreName, true);
				
				byte buf[] = {0, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1};
				for (byte i = 0; i < 5; i++) {
					store.addRecord(buf, 0, buf.length);
				}
			}
			catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		finally {
			try {
				store.closeRecordStore();
			}
			catch (RecordStoreNotOpenException e) {
				e.printStackTrace();
			} catch (RecordStoreException e) {
				e.printStackTrace();
			}
		}
	}
	
	public static byte[][] getStageBoard(final int characterId) {
		// This only prints a message and goes on; an id outside 1..5 leaves buf null, the copy
		// below throws and is caught, and the all-zero board is returned.
		if (characterId < 0 || characterId > 5) {
			System.out.println("当前选手ID错误");
		}
		
		byte board[][] = new byte[5][3];
		byte buf[] = null;
		
		try {
			store = RecordStore.openRecordStore(stageStoreName, true);
			
			// The character id doubles as the record id, as laid out by initStageStore.
			switch(characterId) {
			case 1 : buf = store.getRecord(1);
			         break;
			case 2 : buf = store.getRecord(2);
			         break;
			case 3 : buf = store.getRecord(3);
			         break;
			case 4 : buf = store.getRecord(4);
			         break;
			case 5 : buf = store.getRecord(5);
			         break;
			
			}
			
			// Copies the 15 bytes row by row, so board[i][j] = buf[i * 3 + j].
			int k = 0;
			for (byte i = 0; i < board.length; i++) {
				for (byte j = 0; j < board[i].length; j++) {
					board[i][j] = buf[k++];
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			try {
				store.closeRecordStore();
			}
			catch (RecordStoreNotOpenException e) {
				e.printStackTrace();
			}
			catch (RecordStoreException e) {
				e.printStackTrace();
			}
		}
		
		return board;
	}
	
	public static byte getStageCell(final int characterId, final byte row, final byte col) {
		// Stays -1 when the read fails or characterId is outside 1..5, since buf is then null.
		byte b = -1;
		byte buf[] = null;
		
		try {
			store = RecordStore.openRecordStore(stageStoreName, true);
			
			switch(characterId) {
			case 1 : buf = store.getRecord(1);
			         break;
			case 2 : buf = store.getRecord(2);
			         break;
			case 3 : buf = store.getRecord(3);
			         break;
			case 4 : buf = store.getRecord(4);
			         break;
			case 5 : buf = store.getRecord(5);
			         break;
			}
			
			// row and col are 1-based: row 2, col 3 gives index 5.
			b = buf[(byte) ((row - 1) * 3 + (col - 1))];
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			try {
				store.closeRecordStore();
			}
			catch (RecordStoreNotOpenException e) {
				e.printStackTrace();
			}
			catch (RecordStoreException e) {
				e.printStackTrace();
			}
		}
		
		return b;
	}
	
	public static void openStageCell(final int characterId, final byte row, final byte col) {
		byte b[] = null;
		
		try {
			store = RecordStore.openRecordStore(stageStoreName, true);
			
			byte k = (byte) ((row - 1) * 3 + (col - 1));
			
			// Each case reads that character's grid, changes the cell only if it is 1, and writes
			// the whole record back; any other id changes nothing.
			switch(characterId) {
			case 1 : b = store.getRecord(1);
			         if (b[k] == 1)
			        	 b[k] = 0;
			         
			         store.setRecord(1, b, 0, b.length);
			         break;
			case 2 : b = store.getRecord(2);
			         if (b[k] == 1)
			        	 b[k] = 0;
			         
			         store.setRecord(2, b, 0, b.length);
			         break;
			case 3 : b = store.getRecord(3);
			         if (b[k] == 1)
			        	 b[k] = 0;
			         
			         store.setRecord(3, b, 0, b.length);
			         break;
			case 4 : b = store.getRecord(4);
			         if (b[k] == 1)
			        	 b[k] = 0;
	         
			         store.setRecord(4, b, 0, b.length);
			         break;
			case 5 : b = store.getRecord(5);
			         if (b[k] == 1)
			        	 b[k] = 0;
	         
			         store.setRecord(5, b, 0, b.length);
			         break;
			}	
			
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			try {
				store.closeRecordStore();
			}
			catch (RecordStoreNotOpenException e) {
				e.printStackTrace();
			}
			catch (RecordStoreException e) {
				e.printStackTrace();
			}
		}
	}
	
	// ==========================================================================
	// Score Record
	// ==========================================================================
	
	private static void initScoreStore() {
		try {
			store = RecordStore.openRecordStore(scoreStoreName, false);
		}
		catch (Exception e) {
			try {
				store = RecordStore.openRecordStore(scoreStoreName, true);
				
				// Each score record is one writeUTF string of the form name&score; all five start
				// as "*&0", so splitPair and Integer.parseInt in saveScore work on a fresh store.
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				DataOutputStream dos = new DataOutputStream(baos);
				dos.writeUTF("*&0");
				byte buf[] = baos.toByteArray();
				
				for (byte i = 0; i < 5; i++) {
					store.addRecord(buf, 0, buf.length);
				}
				
				baos.close();
				dos.close();
			}
			catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		finally {
			try {
				store.closeRecordStore();
			}
			catch (RecordStoreNotOpenException e) {
				e.printStackTrace();
			} catch (RecordStoreException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Splits at the first '&': "*&0" gives "*" and "0". Without an '&', indexOf returns -1 and
	 * substring throws, which readScoreEntry catches.
	 */
	private static String[] splitPair(final String pairStr) {
		String arr[] = new String[2];
		String firStr, secStr;
		int length = pairStr.length();		
		
		int index = pairStr.indexOf("&", 0);
		firStr = pairStr.substring(0, index);
		secStr = pairStr.substring(index + 1, length);
		
		arr[0] = firStr;
		arr[1] = secStr;
		
		return arr;
	}
	
	/**
	 * Reads from the store the caller already opened and leaves closing to the caller; returns
	 * null if the record cannot be read or split.
	 */
	private static String[] readScoreEntry(RecordStore store, final byte recordId) {
		String arr[] = null;
		
		try {
			byte buf[] = store.getRecord(recordId);
			
			ByteArrayInputStream bais = new ByteArrayInputStream(buf);
			DataInputStream dis = new DataInputStream(bais);
			
			// 0:name, 1:score
			arr = splitPair(dis.readUTF());
			
			bais.close();
			dis.close();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
		return arr;
	}
	
	public static String[][] loadScores() {
		// Entry i comes from record i + 1; index 0 holds the name and index 1 the score.
		String arr[][] = new String[5][2];
		
		try {
			store = RecordStore.openRecordStore(scoreStoreName, true);
			
			for (byte i = 0; i < arr.length; i++) {
				arr[i] = readScoreEntry(store, (byte) (i + 1));
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			try {
				store.closeRecordStore();
			}
			catch (RecordStoreNotOpenException e) {
				e.printStackTrace();
			} catch (RecordStoreException e) {
				e.printStackTrace();
			}
		}
		
		return arr;
	}
	
	/**
	 * Like readScoreEntry, writes into the caller's open store and does not close it.
	 */
	private static void writeScoreEntry(RecordStore store, final int recordId, final String scoreEntry) {
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			dos.writeUTF(scoreEntry);
			byte buf[] = baos.toByteArray();
			
			store.setRecord(recordId, buf, 0, buf.length);
			
			baos.close();
			dos.close();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Maps player ids 1..5 to display names; any other id gives null.
	 */
	private static String getNameById(final byte playerId) {
		String name = null;
		
		switch(playerId) {
		case 1 : name = "悟空";
		         break;
		case 2 : name = "阿拉丁";
		         break;
		case 3 : name = "外星人";
		         break;
		case 4 : name = "超人";
		         break;
		case 5 : name = "金刚";
		         break;
		}
		
		return name;
	}
	
	public static void saveScore(final byte playerId, final int score) {
		String newName = getNameById(playerId);
		
		String oldScores[][] = loadScores();
		
		// add new element
		String scores[][] = new String[6][2];
		for (byte i = 0; i < 5; i++) {
			scores[i] = oldScores[i];
		}
		scores[5][0] = newName;
		scores[5][1] = String.valueOf(score);
		
		// construct int array & order
		int newScores[] = new int[6];
		for (byte i = 0; i < newScores.length; i++) {
			newScores[i] = Integer.parseInt(scores[i][1]);
		}
		
		// Exchange sort, highest first: on pass i every later larger score is swapped into
		// position i, and its name row moves with it.
		int temScore;
		String temStrArr[];
		for (byte i = 0; i < newScores.length; i++) {
			for (byte j = (byte) (i + 1); j < newScores.length; j++) {
				if (newScores[i] < newScores[j]) {
					temScore = newScores[i]; 
					newScores[i] = newScores[j];
					newScores[j] = temScore;
					
					temStrArr = scores[i];
					scores[i] = scores[j];
					scores[j] = temStrArr;
				}
			}
		}
		
		// Joins each row with '&' so splitPair can split it when the scores are read back.
		String outputStrs[] = new String[6];	
		for (byte i = 0; i < outputStrs.length; i++) {
			outputStrs[i] = scores[i][0] + "&" + scores[i][1];
		}
		
		try {
			store = RecordStore.openRecordStore(scoreStoreName, true);
			
			// Only the first five are written, so the lowest of the six is dropped. Example:
			// stored 500, 400, 300, 200, 100 plus a new 250 become 500, 400, 300, 250, 200.
			for (byte i = 0; i < 5; i++) {
				writeScoreEntry(store, i + 1, outputStrs[i]);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			try {
				store.closeRecordStore();
			}
			catch (RecordStoreNotOpenException e) {
				e.printStackTrace();
			} 
			catch (RecordStoreException e) {
				e.printStackTrace();
			}
		}
	}
	
	// ==========================================================================
	// SMS Storage
	// ==========================================================================
	
	private static void initSmsStore() {
		try {
			store = RecordStore.openRecordStore(smsStoreName, false);
		}
		catch (Exception e) {
			try {
				// Record 1 holds five flag bytes starting as 1, 1, 0, 0, 0; record 2 holds a
				// single byte starting at 0.
				store = RecordStore.openRecordStore(smsStoreName, true);
				
				byte buf[] = {1, 1, 0, 0, 0};
				store.addRecord(buf, 0, buf.length);
				
				store.addRecord(new byte[]{0}, 0, 1);
			}
			catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		finally {
			try {
				store.closeRecordStore();
			}
			catch (RecordStoreNotOpenException e) {
				e.printStackTrace();
			} catch (RecordStoreException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Returns null if the record cannot be read.
	 */
	public static byte[] readSmsRecord(final int recordId) {
		byte buf[] = null;
		
		try {
			store = RecordStore.openRecordStore(smsStoreName, true);
	
			buf = store.getRecord(recordId);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			try {
				store.closeRecordStore();
			}
			catch (RecordStoreNotOpenException e) {
				e.printStackTrace();
			} catch (RecordStoreException e) {
				e.printStackTrace();
			}
		}
		
		return buf;
	}
	
	public static void setSmsFlag(final int recordId, final byte flag) {
		try {
			store = RecordStore.openRecordStore(smsStoreName, true);
	
			// The bytes always come from record 1, whatever recordId is; readSmsRecord opens and
			// closes the store on its own.
			byte buf[] = readSmsRecord(1);
			// flag is 1-based: flag 3 sets buf[2]; a byte that is already 1 stays 1.
			if (buf[flag - 1] == 0) {
				buf[flag - 1] = 1;
			}
			
			store.setRecord(recordId, buf, 0, buf.length);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			try {
				store.closeRecordStore();
			}
			catch (RecordStoreNotOpenException e) {
				e.printStackTrace();
			} catch (RecordStoreException e) {
				e.printStackTrace();
			}
		}
	}
	
	public static void writeSmsRecord(final int recordId, final byte buf[]) {
		try {
			store = RecordStore.openRecordStore(smsStoreName, true);
	
			// Record 1 is overwritten with all five flags set and buf is ignored; record 2 takes
			// buf as given; any other id writes nothing.
			if (recordId == 1) {
				byte b[] = {1, 1, 1, 1, 1};
				
				store.setRecord(recordId, b, 0, b.length);	
			}
			else if (recordId == 2) {
								
				store.setRecord(recordId, buf, 0, buf.length);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			try {
				store.closeRecordStore();
			}
			catch (RecordStoreNotOpenException e) {
				e.printStackTrace();
			} catch (RecordStoreException e) {
				e.printStackTrace();
			}
		}
	}
}
