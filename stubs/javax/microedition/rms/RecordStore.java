// Stands in for the maker's J2ME-on-Android wrapper: a MIDP record store kept as a file in the
// app's private files folder, written on every change.
package javax.microedition.rms;

import inlogic.android.app.InlogicMidletActivity;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

public class RecordStore {

    private final File file;
    private final TreeMap<Integer, byte[]> records = new TreeMap<>();
    private int nextId = 1;

    private RecordStore(File file) {
        this.file = file;
    }

    private static File storeFile(String name) {
        return new File(InlogicMidletActivity.DEFAULT_ACTIVITY.getFilesDir(), "rms-" + name);
    }

    /**
     * Builds a fresh object on every call and checks no name length, unlike MIDP, which hands back
     * the already open store and rejects bad names.
     */
    public static RecordStore openRecordStore(String name, boolean create) throws RecordStoreException {
        RecordStore store = new RecordStore(storeFile(name));
        if (store.file.exists()) {
            store.load();
        } else if (create) {
            store.save();
        } else {
            throw new RecordStoreNotFoundException(name);
        }
        return store;
    }

    /**
     * Deletes even an open store, unlike MIDP, which refuses with a RecordStoreException.
     */
    public static void deleteRecordStore(String name) throws RecordStoreException {
        if (!storeFile(name).delete()) {
            throw new RecordStoreNotFoundException(name);
        }
    }

    /**
     * Does nothing, unlike MIDP, which counts opens and throws once the store is closed.
     */
    public void closeRecordStore() throws RecordStoreException {
    }

    /** Gives ids 1, 2, ... */
    public int addRecord(byte[] data, int offset, int length) throws RecordStoreException {
        int id = nextId++;
        records.put(id, Arrays.copyOfRange(data, offset, offset + length));
        save();
        return id;
    }

    public byte[] getRecord(int id) throws RecordStoreException {
        byte[] data = records.get(id);
        // A missing id gives a plain RecordStoreException here, not MIDP's
        // InvalidRecordIDException.
        if (data == null) {
            throw new RecordStoreException("no record " + id);
        }
        return data.clone();
    }

    /** The record ids in ascending order; the game passes no filter and no comparator. */
    public RecordEnumeration enumerateRecords(RecordFilter filter, RecordComparator comparator,
            boolean keepUpdated) throws RecordStoreException {
        return new Enumeration(new ArrayList<>(records.keySet()));
    }

    private void load() throws RecordStoreException {
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            nextId = in.readInt();
            int count = in.readInt();
            for (int i = 0; i < count; i++) {
                int id = in.readInt();
                byte[] data = new byte[in.readInt()];
                in.readFully(data);
                records.put(id, data);
            }
        } catch (IOException e) {
            throw new RecordStoreException(e.toString());
        }
    }

    private void save() throws RecordStoreException {
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.writeInt(nextId);
            out.writeInt(records.size());
            for (Map.Entry<Integer, byte[]> entry : records.entrySet()) {
                out.writeInt(entry.getKey());
                out.writeInt(entry.getValue().length);
                out.write(entry.getValue());
            }
        } catch (IOException e) {
            throw new RecordStoreException(e.toString());
        }
    }

    private static class Enumeration implements RecordEnumeration {

        private final ArrayList<Integer> ids;
        private int index;

        Enumeration(ArrayList<Integer> ids) {
            this.ids = ids;
        }

        public int nextRecordId() throws RecordStoreException {
            if (index >= ids.size()) {
                throw new RecordStoreException("no next record");
            }
            return ids.get(index++);
        }
    }
}
