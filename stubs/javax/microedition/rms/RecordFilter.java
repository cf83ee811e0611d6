// Stands in for the maker's J2ME-on-Android wrapper: picks the records an enumeration gives.
package javax.microedition.rms;

public interface RecordFilter {

    boolean matches(byte[] candidate);
}
