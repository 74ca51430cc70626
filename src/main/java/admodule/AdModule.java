package admodule;

/**
 * A module of the app that the start creates.
 */
public interface AdModule {

    String getName();
}
