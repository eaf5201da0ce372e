/*
 * Starts a named operation through a new OperationRunner for each call, passing the callback and
 * name unchanged.
 */
package me.pelrenia.android.api;

/*
 * Proxy class for API calls
 */
public class OperationFacade extends AdObjectReader {

    public static void runOperation(final ScheduleCallback callback,
                                     final String operationName) {

        OperationRunner runner = new OperationRunner();
        runner.run(callback, operationName);
    }


}
