// Stands in for the maker's J2ME-on-Android wrapper: the type of an enumeration's filter, which the
// game never passes.
package javax.microedition.rms;

/**
 * Lacks MIDP's matches method.
 */
public interface RecordFilter {
}
