package common;

/**
 * The signed-in user's session. This code has no sign-in, so there is none.
 */
public class UserSessionHolder {

    public static UserSessionHolder current() {
        // Always null, so callers must treat null as no signed-in user.
        return null;
    }
}
