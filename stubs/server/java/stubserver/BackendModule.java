/*
 * Part of the backend stand-in (BackendHandler): one group of REST resources. BackendHandler hands
 * each call to its modules in turn until one answers it.
 */
package stubserver;

import java.io.IOException;

public interface BackendModule {

	/**
	 * Answers the call if it is one of this module's resources.
	 *
	 * @return true if the call was answered.
	 */
	boolean serve(BackendCall call) throws IOException;
}
