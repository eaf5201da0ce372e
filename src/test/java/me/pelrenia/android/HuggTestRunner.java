package me.pelrenia.android;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;

/**
 * Robolectric's runner, with org.apache.http taken from httpclient 4.5 rather than from the few legacy
 * copies inside android-all (whose SSLSocketFactory breaks httpclient's HTTPS connections). Every test,
 * whether it drives the app through AppDriver or not, fails when a thread of the app throws an
 * uncaught exception while it runs: AppDriver watches the threads before it and checks after it.
 */
public class HuggTestRunner extends RobolectricTestRunner {

	public HuggTestRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.doNotAcquirePackage("org.apache.http").build();
	}

	@Override
	protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
		super.beforeTest(sandbox, method, bootstrappedMethod);
		callDriver(bootstrappedMethod, "watchThreads");
	}

	@Override
	protected void afterTest(FrameworkMethod method, Method bootstrappedMethod) {
		try {
			callDriver(bootstrappedMethod, "closeAll");
		} finally {
			super.afterTest(method, bootstrappedMethod);
		}
	}

	/** Calls a static method of the sandbox's own AppDriver, the one the test sees. */
	private static void callDriver(Method bootstrappedMethod, String name) {
		try {
			bootstrappedMethod.getDeclaringClass().getClassLoader().loadClass(AppDriver.class.getName())
					.getMethod(name).invoke(null);
		} catch (InvocationTargetException e) {
			throw e.getCause() instanceof Error ? (Error) e.getCause() : new AssertionError(e.getCause());
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
