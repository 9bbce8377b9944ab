package app.ui;

/**
 * Error with a message and optional details, shown to the user in alerts
 */
public class DetailedException extends Exception {
	/**
	 * Details of the cause, null if none
	 */
	private String details;

	/**
	 * @param message what failed
	 * @param details the cause, may be null
	 */
	public DetailedException(String message, String details) {
		super(message);
		this.details = details;
	}

	/**
	 * @return the message, followed by the details where present
	 */
	public String toString() {
		// This text is the alert body; e.g. message "Save failed" and details "full" give "Save
		// failed: full".
		return details == null ? getMessage() : getMessage() + ": " + details;
	}
}
