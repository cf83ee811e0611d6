// Stands in for the maker's J2ME-on-Android wrapper: the MIDP record store failure.
package javax.microedition.rms;

public class RecordStoreException extends Exception {

    /**
     * Lacks MIDP's no-argument constructor.
     */
    public RecordStoreException(String message) {
        super(message);
    }
}
