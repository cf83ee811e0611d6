// Stands in for the maker's J2ME-on-Android wrapper: orders the records an enumeration gives
// (negative: first record precedes, positive: it follows).
package javax.microedition.rms;

public interface RecordComparator {

    int compare(byte[] rec1, byte[] rec2);
}
