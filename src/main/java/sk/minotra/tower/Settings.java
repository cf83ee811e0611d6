/*
 * Keeps the music flag in a MIDP record store. saveSettings recreates the store with one record
 * holding the flag, and loadSettings reads the first record back into bMusic. Each call opens and
 * closes the store itself.
 */
package sk.minotra.tower;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

/**
 * The sound setting, kept in its own record store the way state keeps the globals.
 */
class Settings {

    static boolean bMusic = true;

    private static final String RS_NAME = "RMS_SETTINGS";

    private static RecordStore rsSettings = null;

    /**
     * Deletes the store first so it holds a single record: the music flag.
     */
    static void saveSettings() {
        deleteSettings();

        try {
            // true creates the store, which deleteSettings has just removed.
            rsSettings = RecordStore.openRecordStore(RS_NAME, true);

            ByteArrayOutputStream byte_output = new ByteArrayOutputStream();
            DataOutputStream data_output = new DataOutputStream(byte_output);
            data_output.writeBoolean(bMusic);

            // The record is the single byte that writeBoolean wrote.
            rsSettings.addRecord(byte_output.toByteArray(), 0, byte_output.toByteArray().length);
        } catch (Exception e) {
            // On any failure the store is deleted, so the next load finds no store and leaves
            // bMusic as it is.
            deleteSettings();
        } finally {
            // An error on closing is ignored, so it cannot replace how the save ended.
            if (rsSettings != null) try { rsSettings.closeRecordStore(); } catch (Exception e) {}
        }
    }

    /**
     * Leaves bMusic as it is when nothing was saved.
     */
    static void loadSettings() {
        try {
            // false makes the open throw when no store exists; the empty catch then leaves bMusic
            // unchanged.
            rsSettings = RecordStore.openRecordStore(RS_NAME, false);

            RecordEnumeration recEnum = rsSettings.enumerateRecords(null, null, false);
            // Only the first record is read; saveSettings writes just one.
            byte[] getbyte = rsSettings.getRecord(recEnum.nextRecordId());
            DataInputStream getdata = new DataInputStream(new ByteArrayInputStream(getbyte));

            bMusic = getdata.readBoolean();
        } catch (Exception e) {
        } finally {
            if (rsSettings != null) try { rsSettings.closeRecordStore(); } catch (Exception e) {}
        }
    }

    /**
     * deleteRecordStore throws when there is no store, and that is ignored, so deleting twice does
     * no harm.
     */
    static void deleteSettings() {
        try {
            RecordStore.deleteRecordStore(RS_NAME);
        } catch (Exception e) {
        }
    }
}
