// Stands in for the maker's J2ME-on-Android wrapper: walks the ids of a record store's records.
package javax.microedition.rms;

/**
 * Only nextRecordId, unlike MIDP's fuller interface.
 */
public interface RecordEnumeration {

    int nextRecordId() throws RecordStoreException;
}
