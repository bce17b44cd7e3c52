/*
 * Keeps one string per key between runs: each key names its own record store, and the value is
 * that store's first record. Failures are printed and swallowed.
 */
package zenroVel;

import javax.microedition.rms.RecordStore;

public final class Settings {

    /**
     * The stored string, "" when there is none.
     */
    public static String get(String key) {
        try {
            RecordStore store = RecordStore.openRecordStore(key, true);
            // Record IDs start at 1, so record 1 is the value that put added to the empty store.
            String value = store.getNumRecords() == 0 ? "" : new String(store.getRecord(1));
            store.closeRecordStore();
            return value;
        } catch (Exception ex) {
            System.out.println("Exception reading " + key + " " + ex);
            return "";
        }
    }

    public static void put(String key, String value) {
        try {
            RecordStore store = RecordStore.openRecordStore(key, true);
            byte[] data = value.getBytes();
            // The first save adds the record and later saves overwrite it, so the store keeps one
            // record.
            if (store.getNumRecords() == 0) {
                store.addRecord(data, 0, data.length);
            } else {
                store.setRecord(1, data, 0, data.length);
            }
            store.closeRecordStore();
        } catch (Exception ex) {
            System.out.println("Exception saving " + key + " " + ex);
        }
    }
}
