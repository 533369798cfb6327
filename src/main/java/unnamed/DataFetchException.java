/*
 * Thrown by RequestClient.get on a failed HTTP status or I/O error.
 */
package unnamed;

/**
 * The transit data server could not be reached, or answered with an error.
 */
public final class DataFetchException extends Exception {

	public DataFetchException(String message) {
		super(message);
	}
}
