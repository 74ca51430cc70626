/*
 * Holds two public static key strings, set by the static block and reassignable by any caller.
 */
package privarex;

public class DefaultPrivaRex {
    public static String primarySdkKey;
    public static String secondarySdkKey;
    public DefaultPrivaRex(){
    }
    static {
        primarySdkKey = "";
        secondarySdkKey = "";
    }
}
