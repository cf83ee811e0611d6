/*
 * Prints trace messages to standard output on entering and leaving.
 */
package sk.minotra.tower;

class Debug {

    static void traceIn(String str) {
        System.out.println(str);
    }

    static void traceOut(String str) {
        System.out.println(str);
    }
}
