/*
 * Runs TransactionHandler against a local TransactionServer. A recorder keeps each event the
 * handler reports, read as a string of type digits, and each cache it is asked to save. The tests
 * cover the event order and shutdown, streams that carry classes outside the transaction data, and
 * transactions run while the first cache arrives.
 */
package net.taldatec.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.Serializable;
import java.sql.Connection;
import java.util.List;
import java.util.Vector;
import java.util.function.Predicate;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.PostMethod;
import org.junit.jupiter.api.Test;

import de.mibetix.guard.cache.GuardCache;
import de.mibetix.guard.db.transactions.TReadTargetVersions;
import net.taldatec.server.TransactionServer;
import net.taldatec.transaction.Cache;
import net.taldatec.transaction.TransactException;
import net.taldatec.transaction.Transaction;

public class TransactionHandlerTest {

	/** records every event and every cache it is asked to save */
	static class Recorder implements IObjEventListener, ICacheStore {
		/**
		 * Vectors are used because the handler thread adds entries while the test thread reads
		 * them.
		 */
		List<ObjEvent> events = new Vector<ObjEvent>();
		List<String> saved = new Vector<String>();

		public void processObjEvent(ObjEvent e) {
			this.events.add(e);
		}

		public boolean hasInterestIn(ObjEvent e) {
			return true;
		}

		public boolean isSaveCache() {
			return true;
		}

		public void saveCache(Cache cache, boolean down) {
			// A null cache is recorded as the text null, which the final save with down set to
			// true produces.
			this.saved.add((cache == null ? null : cache.getClass().getSimpleName()) + " " + down);
		}

		String types() {
			StringBuilder s = new StringBuilder();
			for (ObjEvent e : this.events) {
				s.append(e.getType());
			}
			return s.toString();
		}

		void await(Predicate<String> types) throws InterruptedException {
			// Polls at most 200 times, 25 ms apart, for about five seconds, and returns without
			// failing if the pattern never appears, leaving that to the assertions that follow.
			for (int i = 0; i < 200 && !types.test(this.types()); i++) {
				Thread.sleep(25);
			}
		}
	}

	@Test
	public void eventsTransactionsAndShutdown() throws Exception {
		TReadTargetVersions served = new TReadTargetVersions();
		TransactionServer server = new TransactionServer(new GuardCache(), served);
		Recorder r = new Recorder();
		TransactionHandler handler = new TransactionHandler(new HttpClient(), new PostMethod(server.start()), r, r, false);
		handler.start();
		// The expected digits begin 1, 4, 5, 6, 5; the events at index 1 and 3 carry the cache,
		// and index 3 also carries the served transaction.
		r.await(t -> t.matches("14565.*"));

		Cache cache = r.events.get(1).getCache();
		assertTrue(cache instanceof GuardCache);
		assertEquals(35, cache.getCacheTables().size());
		assertEquals(35, ((GuardCache) cache).getCatalog().getTables().size());
		assertSame(cache, r.events.get(3).getCache());
		assertTrue(r.events.get(3).getTransaction() instanceof TReadTargetVersions);
		// execute runs executeCache of the given transaction against the current cache, which here
		// returns its 35 tables.
		assertEquals(35, handler.execute(new Transaction() {
			public Serializable executeCache(Cache c) {
				return c.getCacheTables().size();
			}

			public Serializable executeSQL(Connection connection, Cache c) {
				return null;
			}
		}));

		server.stop();
		handler.join(5000);
		assertFalse(handler.isAlive());
		// After stop the stream ends: more 5s may arrive, then a final 2 with no cache, and the
		// store sees two GuardCache saves and one null save with down set to true.
		assertTrue(r.types().matches("14565+2"), r.types());
		assertNull(r.events.get(r.events.size() - 1).getCache());
		assertEquals(List.of("GuardCache false", "GuardCache false", "null true"), r.saved);

		server = new TransactionServer(new GuardCache());
		Recorder s = new Recorder();
		// With no store and no transactions, shutdown ends the handler instead of the server, and
		// 2 is still the last event.
		handler = new TransactionHandler(new HttpClient(), new PostMethod(server.start()), s, null, false);
		handler.start();
		s.await(t -> t.matches("145+"));
		handler.shutdown();
		handler.join(5000);
		assertFalse(handler.isAlive());
		assertTrue(s.types().endsWith("2"), s.types());
		server.stop();
	}

	/** a cache and a transaction that carry a class from outside the transaction data */
	static class FileCache extends Cache {
		File file = new File("x");
	}

	static class FileTransaction extends TReadTargetVersions {
		File file = new File("x");
	}

	@Test
	public void classesOutsideTheTransactionDataEndTheStream() throws Exception {
		// One server sends such a class inside its cache, the other inside a transaction; each
		// time the handler ends by itself with 2 and never reports 6.
		for (TransactionServer server : List.of(new TransactionServer(new FileCache()), new TransactionServer(new GuardCache(), new FileTransaction()))) {
			Recorder r = new Recorder();
			TransactionHandler handler = new TransactionHandler(new HttpClient(), new PostMethod(server.start()), r, null, false);
			handler.start();
			handler.join(5000);
			assertFalse(handler.isAlive());
			assertFalse(r.types().contains("6"), r.types());
			assertTrue(r.types().endsWith("2"), r.types());
			server.stop();
		}
	}

	@Test
	public void transactionsWaitForTheCallerWhileTheCacheIsReplaced() throws Exception {
		TransactionServer server = new TransactionServer(new GuardCache(), new TReadTargetVersions());
		Recorder r = new Recorder();
		TransactionHandler handler = new TransactionHandler(new HttpClient(), new PostMethod(server.start()), r, null, false);
		// This read-only cache is what execute works on before the cache from the server has
		// arrived.
		handler.setReadOnlyCache(new Cache());
		String during = (String) handler.execute(new Transaction() {
			public Serializable executeCache(Cache c) throws TransactException {
				handler.start();
				try {
					// The handler is started inside a running transaction; waiting up to one
					// second without seeing event 6 shows the event is held back until the
					// transaction returns.
					for (int i = 0; i < 40 && !r.types().contains("6"); i++) {
						Thread.sleep(25);
					}
				} catch (InterruptedException e) {
					throw new TransactException(e);
				}
				return r.types();
			}

			public Serializable executeSQL(Connection connection, Cache c) {
				return null;
			}
		});
		assertFalse(during.contains("6"), during);
		r.await(t -> t.contains("6"));
		assertTrue(r.types().matches("1456.*"), r.types());
		assertTrue(handler.getCache() instanceof GuardCache);
		server.stop();
		handler.join(5000);
	}
}
