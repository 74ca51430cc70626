package app.pelberel;

/**
 * Samples the rate at which a running count grows.
 */
public interface RateSampler {
    /**
     * Clears the rate and starts the next sample over from a fresh baseline.
     */
    void reset();

    /**
     * Returns the latest rate for the given running total of counts.
     */
    int sample(long count);
}
