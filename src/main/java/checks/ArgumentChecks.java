package checks;

/**
 * Precondition checks for method arguments.
 */
public final class ArgumentChecks {

    private ArgumentChecks() {
    }

    /**
     * Throws IllegalArgumentException with the message when the condition is false.
     */
    public static void checkArgument(boolean condition, String message) {
        // The message is built by the caller even when the check passes.
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }
}
