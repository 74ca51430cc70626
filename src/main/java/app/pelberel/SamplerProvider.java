/*
 * Supplies a RateSampler to callers.
 */
package app.pelberel;

public interface SamplerProvider {
	RateSampler getSampler();
}
