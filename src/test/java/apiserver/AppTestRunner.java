package apiserver;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Runs a test under Robolectric with the catalogue server stand-in started once on a free loopback
 * port and the app's server setting pointed at it before any app class reads it. The apiserver
 * package stays outside Robolectric's class loader, so tests see the very server that runs.
 */
public class AppTestRunner extends RobolectricTestRunner {

	private static ApiServer server;

	public AppTestRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
		server();
	}

	public static synchronized ApiServer server() {
		if (server == null) {
			try {
				server = ApiServer.start(0);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
			System.setProperty("rankatent.host", "http://127.0.0.1:" + server.port());
		}
		return server;
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.doNotAcquirePackage("apiserver")
				.build();
	}
}
