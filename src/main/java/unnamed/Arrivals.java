/*
 * Holds a route's arrival minutes at a stop and turns them into text. Real-time predictions become
 * minutes to go; scheduled arrivals become clock times counted from when this object was made.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * The next arrivals of one route at one stop, as minutes from the moment they were loaded.
 */
public final class Arrivals {

	final ArrayList<Integer> minutes;

	/**
	 * Real-time predictions show as minutes to go, scheduled arrivals as clock times.
	 */
	final boolean realTime;

	/**
	 * Fixed at construction, so a clock time does not drift when getTimes runs later.
	 */
	private final long loadedAt = System.currentTimeMillis();

	Arrivals(ArrayList<Integer> minutes, boolean realTime) {
		this.minutes = minutes;
		this.realTime = realTime;
	}

	public ArrayList<String> getTimes() {
		ArrayList<String> times = new ArrayList<String>();
		SimpleDateFormat clock = new SimpleDateFormat("h:mm a");
		for (int minute : minutes) {
			if (realTime) {
				// For example, 0 shows as "Arriving" and 5 as "5 min".
				times.add(minute == 0 ? "Arriving" : minute + " min");
			} else {
				// The server counts whole minutes down, so the arrival is the next full minute.
				long at = loadedAt + minute * 60000L;
				// Rounds up to a whole minute: loaded at 10:04:20 with 3 minutes gives 10:07:20,
				// shown as "10:08 AM".
				times.add(clock.format(new Date((at + 59999L) / 60000L * 60000L)));
			}
		}
		return times;
	}
}
