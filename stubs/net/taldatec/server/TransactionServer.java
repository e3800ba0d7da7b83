/*
 * Stand-in for the taldatec transaction server, which can't be had here; it is not the real server.
 * An HTTP server on 127.0.0.1 (a free port) that answers each POST with 200 and a stream of Java objects:
 * the cache it serves, then the transactions it is given in one CompressedObjectBuffer, then a Byte as
 * keep-alive at a short interval until it is stopped, when it ends the stream.
 * Its main is the client library's example: a TransactionHandler against the stand-in, printing the events.
 */
package net.taldatec.server;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.net.InetSocketAddress;
import java.util.Arrays;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import de.mibetix.guard.cache.GuardCache;
import de.mibetix.guard.db.transactions.TReadTargetVersions;
import net.taldatec.client.ICacheStore;
import net.taldatec.client.IObjEventListener;
import net.taldatec.client.ObjEvent;
import net.taldatec.client.TransactionHandler;
import net.taldatec.transaction.Cache;
import net.taldatec.transaction.CompressedObjectBuffer;
import net.taldatec.transaction.Transaction;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.PostMethod;

public class TransactionServer {

	private Cache cache;

	private Transaction[] transactions;

	private HttpServer server;

	private volatile boolean stopped = false;

	public TransactionServer(Cache cache, Transaction... transactions) {
		this.cache = cache;
		this.transactions = transactions;
	}

	/**
	 * Startet den Server
	 *
	 * @return String URL
	 * @throws IOException
	 */
	public String start() throws IOException {
		this.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		this.server.createContext("/", this::serve);
		this.server.start();
		return "http://127.0.0.1:" + this.server.getAddress().getPort() + "/";
	}

	private void serve(HttpExchange exchange) throws IOException {
		exchange.getRequestBody().readAllBytes();
		exchange.sendResponseHeaders(200, 0);
		try (ObjectOutputStream out = new ObjectOutputStream(exchange.getResponseBody())) {
			out.writeObject(this.cache);
			out.flush();
			out.writeObject(new CompressedObjectBuffer(Arrays.asList(this.transactions)));
			out.flush();
			while (!this.stopped) {
				Thread.sleep(100);
				out.writeUnshared(Byte.valueOf((byte) 0));
				out.flush();
			}
		} catch (IOException | InterruptedException e) {
			// the client has gone
		}
	}

	/**
	 * Beendet die Streams und den Server
	 */
	public void stop() {
		this.stopped = true;
		this.server.stop(1);
	}

	public static void main(String[] args) throws Exception {
		TReadTargetVersions t = new TReadTargetVersions();
		t.setTenantNo(1);
		TransactionServer server = new TransactionServer(new GuardCache(), t);
		IObjEventListener listener = new IObjEventListener() {
			@Override
			public void processObjEvent(ObjEvent e) {
				Cache c = e.getCache();
				System.out.println("event " + e.getType() + (c != null ? " " + c.getClass().getName() + " " + c.getCacheTables().size() + " tables" : "")
						+ (e.getTransaction() != null ? " " + e.getTransaction().getClass().getName() : ""));
				if (e.getType() == 6) {
					server.stop();
				}
			}

			@Override
			public boolean hasInterestIn(ObjEvent e) {
				return true;
			}
		};
		ICacheStore store = new ICacheStore() {
			@Override
			public boolean isSaveCache() {
				return true;
			}

			@Override
			public void saveCache(Cache c, boolean down) {
				System.out.println("save " + (c != null ? c.getClass().getName() : null) + (down ? " (down)" : ""));
			}
		};
		TransactionHandler handler = new TransactionHandler(new HttpClient(), new PostMethod(server.start()), listener, store, false);
		handler.start();
		handler.join();
	}
}
