/*
 * Thrown for a record of the wrong type, length or number.
 */
package unnamed;

/**
 * An answer of the transit data server could not be read.
 */
public final class DataParseException extends Exception {

	public DataParseException(String message) {
		super(message);
	}
}
