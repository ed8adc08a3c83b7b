/*
 * Tests the P25 printer path at four levels: the library's frame codec and bitmap packing, card
 * reads fed through the session's handler, the session's connect, failure and disconnect callbacks
 * over Robolectric's shadow Bluetooth socket, and a full receipt printed after the printer is
 * picked in PrinterBluetooth. The session tests swap the singleton session's listener for a
 * counting SessionEnds and put the app's listener back in finally. The receipt's bytes are drained
 * from the socket's sink on a separate thread and read back by unpacking the frames and keeping
 * their text.
 */
package com.galdenix.bee.laundry.printer;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrino.p25library.MSR;
import com.fenrino.p25library.MagneticCardRecord;
import com.fenrino.p25library.pockdata.PocketPos;
import com.fenrino.p25library.util.ByteUtil;
import com.galdenix.bee.laundry.R;
import com.galdenix.bee.laundry.activity.view.DeviceListActivity;
import com.galdenix.bee.laundry.activity.view.PrinterBluetooth;
import com.galdenix.bee.laundry.db.model.Bp;
import com.galdenix.bee.laundry.db.model.Item;
import com.galdenix.bee.laundry.db.model.Sale;
import com.galdenix.bee.laundry.db.model.Saled;
import com.galdenix.bee.laundry.db.model.Svc;
import com.galdenix.bee.laundry.printer.fenrino.P25Session;
import com.galdenix.bee.laundry.util.BeePrintInvoice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The P25 frame codec, image packing, card reads and the session's ends, and a receipt printed
 * through a P25 picked in PrinterBluetooth, read back from Robolectric's Bluetooth socket.
 */
@RunWith(RobolectricTestRunner.class)
public class PrintingTest {

	@Test
	public void framePackComesBackWholeThroughFrameUnpack() {
		// Marker and escape bytes inside the data must not end the frame early.
		byte[] data = {0x1B, (byte) 0xC0, 0x41, (byte) 0xC1, 0x7D, 0x00};
		// The frame opens with 0xC0 and closes with 0xC1, and no byte between them equals either
		// even though the data holds both; unpacking gives the command byte 0x44 followed by the
		// data.
		byte[] frame = PocketPos.FramePack((byte) 0x44, data, 0, data.length);
		assertEquals((byte) 0xC0, frame[0]);
		assertEquals((byte) 0xC1, frame[frame.length - 1]);
		for (int i = 1; i < frame.length - 1; i++) {
			assertTrue(frame[i] != (byte) 0xC0 && frame[i] != (byte) 0xC1);
		}
		assertArrayEquals(new byte[] {0x44, 0x1B, (byte) 0xC0, 0x41, (byte) 0xC1, 0x7D, 0x00},
				PocketPos.FrameUnpack(frame, 0, frame.length));

		// Flipping one bit two bytes before the end marker makes FrameUnpack reject the whole
		// frame with null.
		frame[frame.length - 3] ^= 0x01;
		assertNull(PocketPos.FrameUnpack(frame, 0, frame.length));
	}

	@Test
	public void imagePacksTheDotsOfAZeroOneBitmap() {
		// The row's two set dots, the first and last of eight, pack into the single data byte 0x81
		// after the leading bytes.
		assertArrayEquals(new byte[] {0x1b, 0x58, 0x31, 1, 1, (byte) 0x81},
				ByteUtil.binToHex2(new int[] {1, 0, 0, 0, 0, 0, 0, 1}, 8, 1));
	}

	@Test
	public void swipedCardWithoutItsTrackSeparatorsIsAFailedRead() {
		com.fenrino.p25library.P25Session session = com.fenrino.p25library.P25Session.getInstance();
		new MSR();
		final List<String> reads = new ArrayList<String>();
		session.setMagneticCardResponseListener(new com.fenrino.p25library.P25Session.MagneticCardResponseListener() {
			public void onReadPlainTextCardRecord(MagneticCardRecord card) {
				reads.add(card.cardHolderName + "|" + card.cardNumber + "|" + card.expireDate);
			}

			public void onReadEncryptedCardRecord(MagneticCardRecord card) {
			}

			public void onReadFailedResponse() {
				reads.add("failed");
			}
		});
		// In the whole swipe, the name lies between the carets of track 1, the number lies before
		// the equals sign of track 2, and the expiry is the first four digits after it, 2512.
		String name = "%B4111111111111111^SANTOSO/BUDI^2512101?", number = ";4111111111111111=2512101?";
		swipe(session, track('1', name) + track('2', number));
		// Each of the next three swipes breaks one part: track 1 has no second caret, then track 2
		// has no equals sign, then only two digits follow it; each one reports failed.
		swipe(session, track('1', "%B4111111111111111^SANTOSO/BUDI") + track('2', number));
		swipe(session, track('1', name) + track('2', ";4111111111111111"));
		swipe(session, track('1', name) + track('2', ";4111111111111111=25"));
		assertEquals(Arrays.asList("SANTOSO/BUDI|4111111111111111|2512", "failed", "failed", "failed"), reads);
	}

	/** A plain track as the reader sends it: its number, four digits of length, its text. */
	private static String track(char number, String text) {
		// For example, track('2', ";4111111111111111=2512101?") gives 2, then 0026, then the
		// 26-character text.
		return number + String.format("%04d", text.length()) + text;
	}

	/** Hands the session's handler a card-read frame, as its receive thread does. */
	private static void swipe(com.fenrino.p25library.P25Session session, String tracks) {
		byte[] body = tracks.getBytes();
		// The handler is private, so it is read through reflection; a message with what 1 carries
		// the frame under the key data.
		Handler handler = ReflectionHelpers.getField(session, "handler");
		Message msg = handler.obtainMessage(1);
		Bundle data = new Bundle();
		// The tracks are framed with command 0x48, as a card read arrives.
		data.putByteArray("data", PocketPos.FramePack((byte) 0x48, body, 0, body.length));
		msg.setData(data);
		handler.sendMessage(msg);
		// Idling runs the handler on the main looper, so the listener has fired before the next
		// swipe.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Counts the library session's callbacks; the app's printer gets them back after each test. */
	static class SessionEnds implements com.fenrino.p25library.P25Session.SessionListener {
		/**
		 * Per-callback counts, which the tests read after idling the main looper.
		 */
		int connected, failed, disconnected;

		public void onConnectFailed() {
			failed++;
		}

		public void onConnected() {
			connected++;
		}

		public void onDisconnected() {
			disconnected++;
		}
	}

	private static BluetoothDevice p25(int bondState) {
		// Grants the connect permission, turns the shadow adapter on and sets the bond state of
		// the fixed test address; each session test does this before ConnectToPrinter.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		shadowOf(adapter).setEnabled(true);
		BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:44:55");
		shadowOf(device).setBondState(bondState);
		return device;
	}

	private static Set<Thread> receiveThreads() {
		Set<Thread> found = new HashSet<Thread>();
		// Receive threads are found by class name, so a set taken before a connect lets a test
		// pick out the one that connect started.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.getClass().getSimpleName().equals("DataReceiveThread")) {
				found.add(thread);
			}
		}
		return found;
	}

	/** The printer's end: sends one byte, then waits for hold before it goes away. */
	private static Thread printerSends(com.fenrino.p25library.P25Session session, final CountDownLatch hold) {
		BluetoothSocket socket = ReflectionHelpers.getField(session, "btSocket");
		// Bytes written to the feeder are what the session's input stream reads.
		final OutputStream feeder = shadowOf(socket).getInputStreamFeeder();
		Thread printer = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					feeder.write(0);
					// A latch already at zero lets the thread end right after the byte; a count of
					// one keeps it alive until the test counts down.
					hold.await();
				} catch (Exception ignored) {
				}
			}
		});
		printer.start();
		return printer;
	}

	@Test
	public void p25LinkLostIsReportedOnceAndACloseNotAsAFailure() throws Exception {
		p25(BluetoothDevice.BOND_BONDED);
		com.fenrino.p25library.P25Session session = com.fenrino.p25library.P25Session.getInstance();
		// Keeps the app's listener so finally can restore it on the singleton session.
		com.fenrino.p25library.P25Session.SessionListener app = ReflectionHelpers.getField(session, "sessionListener");
		SessionEnds ends = new SessionEnds();
		session.setSessionListener(ends);
		try {
			// The printer goes away, so each read after its byte throws.
			assertTrue(session.ConnectToPrinter("00:11:22:33:44:55"));
			// Idling for a second lets the connect's callback reach the main looper.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
			assertEquals(1, ends.connected);
			// join waits only for the printer thread; the failure is then polled for up to 500
			// rounds of 20 ms.
			printerSends(session, new CountDownLatch(0)).join();
			for (int i = 0; i < 500 && ends.failed == 0; i++) {
				Thread.sleep(20);
				shadowOf(Looper.getMainLooper()).idle();
			}
			// The lost link gives exactly one failure and one disconnect.
			assertEquals(1, ends.failed);
			assertEquals(1, ends.disconnected);

			// The caller closes while the receive thread waits on a read, which then throws.
			assertTrue(session.ConnectToPrinter("00:11:22:33:44:55"));
			Set<Thread> before = receiveThreads();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
			Set<Thread> started = receiveThreads();
			// Removing the earlier threads leaves only the one this connect started.
			started.removeAll(before);
			Thread receiver = started.iterator().next();
			CountDownLatch hold = new CountDownLatch(1);
			Thread printer = printerSends(session, hold);
			InputStream in = ReflectionHelpers.getField(session, "inputStream");
			// Waits until the printer is held, its byte has been read and the receiver is in a
			// timed wait, so the close lands while a read is pending.
			for (int i = 0; i < 500 && (printer.getState() != Thread.State.WAITING || in.available() > 0
					|| receiver.getState() != Thread.State.TIMED_WAITING); i++) {
				Thread.sleep(20);
			}
			session.DisconnectFromPrinter();
			hold.countDown();
			receiver.join(10000);
			shadowOf(Looper.getMainLooper()).idle();
			// The close adds a disconnect, bringing it to 2, but no failure: failed stays at 1.
			assertEquals(1, ends.failed);
			assertEquals(2, ends.disconnected);
		} finally {
			session.setSessionListener(app);
		}
	}

	@Test
	public void p25ReconnectFailsWhenAnUnpairedPrinterRefusesPairing() throws Exception {
		BluetoothDevice device = p25(BluetoothDevice.BOND_BONDED);
		com.fenrino.p25library.P25Session session = com.fenrino.p25library.P25Session.getInstance();
		com.fenrino.p25library.P25Session.SessionListener app = ReflectionHelpers.getField(session, "sessionListener");
		SessionEnds ends = new SessionEnds();
		session.setSessionListener(ends);
		try {
			assertTrue(session.ConnectToPrinter("00:11:22:33:44:55"));
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
			session.DisconnectFromPrinter();

			// The printer is now unpaired, and setCreatedBond(false) makes a pairing request fail,
			// so the second connect returns false.
			shadowOf(device).setBondState(BluetoothDevice.BOND_NONE);
			shadowOf(device).setCreatedBond(false);
			assertFalse(session.ConnectToPrinter("00:11:22:33:44:55"));
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
			// connected stays at 1 from the first connect, and the refused pairing adds one
			// failure.
			assertEquals(1, ends.connected);
			assertEquals(1, ends.failed);
		} finally {
			// Disconnecting again in finally leaves the singleton closed for the next test, even
			// when an assertion failed.
			session.DisconnectFromPrinter();
			session.setSessionListener(app);
		}
	}

	@Test
	public void receiptReachesP25Socket() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		shadowOf(adapter).setEnabled(true);
		BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:44:55");
		shadowOf(device).setName("P25");
		shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
		// The single bonded device, named P25, is the only entry the device list can show, so it
		// sits at position 0.
		shadowOf(adapter).setBondedDevices(Collections.singleton(device));

		// Search -> DeviceListActivity -> tap the device -> the result goes back to PrinterBluetooth.
		PrinterBluetooth printerBt = Robolectric.buildActivity(PrinterBluetooth.class).setup().get();
		printerBt.findViewById(R.id.printerbt_btnSearch).performClick();
		// The search button starts DeviceListActivity for a result; its intent is used to build a
		// real activity, so the tap runs that activity's code.
		Intent search = shadowOf(printerBt).getNextStartedActivityForResult().intent;
		ActivityController<DeviceListActivity> listController =
				Robolectric.buildActivity(DeviceListActivity.class, search).setup();
		ListView list = (ListView) listController.get().findViewById(R.id.devicelist_lvDevices);
		shadowOf(list).performItemClick(0);
		Intent result = shadowOf(listController.get()).getResultIntent();
		assertEquals(Activity.RESULT_OK, shadowOf(listController.get()).getResultCode());
		// Handing the result back to PrinterBluetooth leads to the connect that the loop below
		// waits for.
		shadowOf(printerBt).receiveResult(search, Activity.RESULT_OK, result);

		// Polls for up to 250 rounds, sleeping 20 ms and idling the looper for half a second on
		// each, until the app's session reports a connection.
		for (int i = 0; i < 250 && !P25Session.getInstance().isConnected(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		}
		assertTrue(P25Session.getInstance().isConnected());
		assertEquals("P25", ((TextView) printerBt.findViewById(R.id.printerbt_tvPrinterName)).getText().toString());
		assertEquals("00:11:22:33:44:55", ((TextView) printerBt.findViewById(R.id.printerbt_tvPrinterInfo)).getText().toString());

		// The receipt is expected on the library session's socket, which is read here through
		// reflection.
		BluetoothSocket socket = ReflectionHelpers.getField(
				com.fenrino.p25library.P25Session.getInstance(), "btSocket");
		final InputStream sink = shadowOf(socket).getOutputStreamSink();
		final ByteArrayOutputStream received = new ByteArrayOutputStream();
		// The pipe holds only a little, so it is drained while the receipt is written.
		Thread reader = new Thread(new Runnable() {
			@Override
			public void run() {
				byte[] buf = new byte[4096];
				try {
					for (int n; (n = sink.read(buf)) > 0; ) {
						synchronized (received) {
							received.write(buf, 0, n);
						}
					}
				} catch (Exception ignored) {
				}
			}
		});
		// The thread is a daemon, so a reader still blocked on the sink does not keep the test JVM
		// alive.
		reader.setDaemon(true);
		reader.start();

		// The sale is built in memory, with no database behind it.
		Bp bp = new Bp();
		bp.setBpname("Budi");
		bp.setBpphone("0812");
		Svc svc = new Svc();
		svc.setScvExp("Kilat");
		Sale sale = new Sale();
		sale.setSaleno("S-0001");
		sale.setBp(bp);
		sale.setSvc(svc);
		sale.setSaledatein(System.currentTimeMillis());
		sale.setBerat(3.5);
		sale.setTotal(21000);
		Item item = new Item();
		item.setItemdesc("Kemeja");
		Saled saled = new Saled();
		saled.setQty(2);
		LinkedHashMap<Item, Saled> items = new LinkedHashMap<Item, Saled>();
		items.put(item, saled);
		// The single item line, Kemeja with quantity 2, prints as Pcs; the 3.5 kilos print as 3.5
		// Kg and the service Kilat as PAKET KILAT.
		BeePrintInvoice.printInvoiceOnly(app, sale, items);

		String text = "";
		// Polls up to 250 times at 20 ms, copying the bytes under the same lock the reader writes
		// with, until text with TOTAL followed by two spaces has arrived.
		for (int i = 0; i < 250 && !text.contains("TOTAL  "); i++) {
			Thread.sleep(20);
			byte[] bytes;
			synchronized (received) {
				bytes = received.toByteArray();
			}
			text = printedText(bytes);
		}
		for (String expected : new String[] {"Test Print", "BPM Laundry", "S-0001", "Budi",
				"Kemeja", " Pcs", "3.5 Kg", "PAKET KILAT", "TOTAL"}) {
			assertTrue(expected + " in " + text, text.contains(expected));
		}
		// Disconnects the app's session so later tests start without a link.
		P25Session.getInstance().disconnect();
	}

	/** Unpacks each frame on the wire and keeps the text of the print (0x44) frames. */
	private static String printedText(byte[] wire) {
		StringBuilder text = new StringBuilder();
		// start is -1 while no frame is open, so a 0xC1 with no open frame is skipped.
		int start = -1;
		for (int i = 0; i < wire.length; i++) {
			if (wire[i] == (byte) 0xC0) {
				start = i;
			} else if (wire[i] == (byte) 0xC1 && start >= 0) {
				// Markers never occur inside a packed frame, so each run from 0xC0 to 0xC1 is one
				// whole frame; its first byte is the command and the rest is the printed text.
				byte[] body = PocketPos.FrameUnpack(wire, start, i - start + 1);
				assertTrue(body != null && body[0] == 0x44);
				text.append(new String(body, 1, body.length - 1));
				start = -1;
			}
		}
		return text.toString();
	}
}
