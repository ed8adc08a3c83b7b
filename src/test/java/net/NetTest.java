/*
 * Tests BGetJson, BPostJson and BDownload end to end against an HTTP server that each test gets
 * fresh on a loopback port the system picks. The server records every request and answers with a
 * fixed JSON object. Each test starts a call from a set-up Robolectric activity, then pumps the
 * main looper until a callback fills an AtomicReference or a file reaches its expected size, and
 * only then asserts. The failure tests use a port that was bound and then released, so the
 * connection is refused.
 */
package net;

import android.app.Activity;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import net.valnelor.BGetJson;
import net.valnelor.BPostJson;
import net.valvovik.BDownload;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The net library's three calls (Ion underneath) against a server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class NetTest {

	/**
	 * Created in serve() and stopped in stop(), so no test sees another test's server or port.
	 */
	private HttpServer server;
	/** Each request the server got (on its own thread): its method, then its body. */
	private final List<String> requests = new CopyOnWriteArrayList<String>();
	private Activity activity;

	@Before
	public void serve() throws Exception {
		// Port 0 lets the system pick a free port, which url() reads back. A backlog of 0 means
		// the system default.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// The body is read in full before the reply is sent. A GET is recorded as "GET "
			// followed by its empty body.
			requests.add(exchange.getRequestMethod() + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			// POST gets the id object and every other method gets the kode/total object. The
			// download test expects the latter byte for byte.
			byte[] reply = (exchange.getRequestMethod().equals("POST") ? "{\"id\":9}"
					: "{\"kode\":\"JL-7\",\"total\":26250}").getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().add("Content-Type", "application/json");
			// Sending reply.length as the content length lets the client stop after exactly those
			// bytes. For the GET reply that is 29 bytes.
			exchange.sendResponseHeaders(200, reply.length);
			exchange.getResponseBody().write(reply);
			exchange.close();
		});
		server.start();
		// The activity is the context handed to each net class, and its cache dir holds the
		// downloaded file.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void stop() {
		server.stop(0);
	}

	private String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	/** Runs the main looper, where Ion hands its answers, until done holds (10 s at most). */
	private static void await(BooleanSupplier done) throws InterruptedException {
		// 1000 passes of a 10 ms sleep give the 10 s limit. On timeout the loop just returns, so
		// the test's next assertion reports the failure.
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	@Test
	public void getJsonHandsTheServersObjectToItsCaller() throws Exception {
		AtomicReference<JsonObject> got = new AtomicReference<JsonObject>();
		BGetJson get = new BGetJson(activity);
		get.setJsonPath(url("/data.json"));
		get.setOnGetJsonSuccess(got::set);
		get.doWork();
		// The progress dialog shows while the request runs and goes with its answer.
		assertTrue(get.getProgressDialog().isShowing());
		// Waiting on the callback value, not on time, keeps the dialog check below from racing the
		// answer.
		await(() -> got.get() != null);
		assertFalse(get.getProgressDialog().isShowing());
		assertEquals("JL-7", got.get().get("kode").getAsString());
		assertEquals(26250, got.get().get("total").getAsInt());
	}

	@Test
	public void getJsonFromAClosedPortReachesTheFailureListener() throws Exception {
		int closed;
		// Binding port 0 and closing the socket at once leaves a port that nothing listens on, so
		// connecting to it is refused.
		try (ServerSocket socket = new ServerSocket(0)) {
			closed = socket.getLocalPort();
		}
		AtomicReference<Exception> failed = new AtomicReference<Exception>();
		BGetJson get = new BGetJson(activity);
		get.setJsonPath("http://127.0.0.1:" + closed + "/data.json");
		get.setOnGetJsonFailed(failed::set);
		get.doWork();
		await(() -> failed.get() != null);
		// The message shows the exception that actually arrived, including null on timeout.
		assertTrue(String.valueOf(failed.get()), failed.get() instanceof ConnectException);
	}

	@Test
	public void postJsonSendsTheObjectAndHandsBackTheReply() throws Exception {
		JsonObject body = new JsonObject();
		body.addProperty("nama", "Rina");
		body.addProperty("qty", 3);
		AtomicReference<JsonObject> got = new AtomicReference<JsonObject>();
		BPostJson post = new BPostJson(activity);
		post.setPostPath(url("/orders"));
		post.setJsonObject(body);
		post.setOnPostJsonSuccess(got::set);
		post.doWork();
		await(() -> got.get() != null);
		// Index 0 holds the only request this test's fresh server got. Gson writes the properties
		// in insertion order with no spaces.
		assertEquals("POST {\"nama\":\"Rina\",\"qty\":3}", requests.get(0));
		assertEquals(9, got.get().get("id").getAsInt());
	}

	@Test
	public void downloadWritesTheServedFile() throws Exception {
		File file = new File(activity.getCacheDir(), "data.json");
		BDownload download = new BDownload(activity);
		download.prepDl(url("/data.json"), file.getPath());
		download.doWork();
		String want = "{\"kode\":\"JL-7\",\"total\":26250}";
		// No listener is set here, so the wait ends when the file holds all 29 bytes.
		await(() -> file.length() == want.length());
		assertEquals(want, new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
	}

	@Test
	public void downloadFromAClosedPortReachesTheCompletionListener() throws Exception {
		int closed;
		try (ServerSocket socket = new ServerSocket(0)) {
			closed = socket.getLocalPort();
		}
		AtomicReference<Exception> failed = new AtomicReference<Exception>();
		BDownload download = new BDownload(activity);
		// This overload of prepDl takes a File, where the download test above passes a path
		// string.
		download.prepDl("http://127.0.0.1:" + closed + "/data.json", new File(activity.getCacheDir(), "data.json"));
		// Only the exception is kept. The wait below ends at the first non-null one.
		download.setOnDlComplete((e, result) -> failed.set(e));
		download.doWork();
		await(() -> failed.get() != null);
		assertTrue(String.valueOf(failed.get()), failed.get() instanceof ConnectException);
	}
}
