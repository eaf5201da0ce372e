/*
 * Part of the backend stand-in (BackendHandler): an error answer, sent as its status with a JSON
 * body {"errorCode": ..., "message": ...}.
 */
package stubserver;

public class BackendError extends RuntimeException {

	private static final long serialVersionUID = 1L;

	final int status;
	final String errorCode;

	public BackendError(int status, String errorCode, String message) {
		super(message);
		this.status = status;
		this.errorCode = errorCode;
	}
}
