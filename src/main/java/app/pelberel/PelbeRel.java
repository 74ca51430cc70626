/*
 * Turns a growing total count into a per-second rate, recomputed at most once per intervalMs of
 * uptime.
 */
package app.pelberel;

import android.os.SystemClock;

public class PelbeRel implements RateSampler {

	private int intervalMs = 5; // minimum sampling interval in ms

	private long lastTimeMs = 0;
	private long lastCount;
	private int rate = 0;

	@Override
	public void reset() {
		rate = 0;
		lastTimeMs = 0;
	}

	@Override
	public int sample(long totalCount) {

		if (intervalMs <= 0) {
			return 0;
		}

		boolean updated = false;

		// The first sample after construction or reset only records a baseline and returns the
		// current rate.
		if (lastTimeMs == 0) {
			updated = true;
		} else {
			long deltaTime = SystemClock.uptimeMillis() - lastTimeMs;

			// Example: 500 more counts over 250 ms gives 2000; a falling total clamps to 0.
			if (deltaTime >= intervalMs || (rate == 0 && deltaTime > 0)) {
				// count per millisecond, scaled to a per-second rate
				rate = (int) ((totalCount - lastCount) * 1000 / deltaTime);
				rate = Math.max(0, rate);
				updated = true;
			}
		}

		if (updated) {
			lastCount = totalCount;
			lastTimeMs = SystemClock.uptimeMillis();
		}

		return rate;
	}
}
