// Stands in for the maker's J2ME-on-Android wrapper: thrown for a record store that does not exist.
package javax.microedition.rms;

public class RecordStoreNotFoundException extends RecordStoreException {

    /**
     * Lacks MIDP's no-argument constructor.
     */
    public RecordStoreNotFoundException(String message) {
        super(message);
    }
}
