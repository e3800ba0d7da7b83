package net.taldatec.client;

import java.io.EOFException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.SwingUtilities;

import net.taldatec.transaction.AsyncTransaction;
import net.taldatec.transaction.Cache;
import net.taldatec.transaction.CompressedObjectBuffer;
import net.taldatec.transaction.IAsyncResultListener;
import net.taldatec.transaction.TransactException;
import net.taldatec.transaction.Transaction;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.PostMethod;

/**
 * Aufg.: Empfaengt Responses und ruft die Transaktionen auf
 *
 */
public class TransactionHandler extends Thread {

	/**
	 * Cache wrapped von komprimiert
	 */
	private Cache cache = null;

	/**
	 * Sperre fuer den Cache, auch waehrend er ersetzt wird
	 */
	private final Object cacheLock = new Object();

	/**
	 * Flag Thread beenden
	 */
	private volatile boolean stop = false;

	/**
	 * Eingabestream
	 */
	private MonitorInputStream in;

	/**
	 * Eingabestream Objekte
	 */
	private ObjectInputStream oin = null;

	/**
	 * HTTP Client
	 */

	private HttpClient client;

	/**
	 * Post Methode
	 */
	private volatile PostMethod method;

	/**
	 * Liste der Objektereignisempfaenger (SwingThread-Free)
	 */
	private Vector<IObjEventListener> objEventListeners = new Vector<IObjEventListener>();

	/**
	 * Liste der Objektereignisempfaenger (Swing-AWT-Thread)
	 */
	private Vector<IObjEventListener> objEventListenersSwing = new Vector<IObjEventListener>();

	/**
	 * true: AWT-Methoden werden benutzt
	 */
	private boolean useSwing = false;

	/**
	 * Cache store
	 */
	private ICacheStore cacheStore;

	/************************************************************************************************************************/
	/*
	 * Listener
	 */
	/**
	 * Registriert einen Langsamen (Swing-AWT-Tread) Listener
	 *
	 * @param l
	 *            ObjEventListener
	 */
	public void addObjEventListenerSwing(IObjEventListener l) {
		synchronized (this.objEventListenersSwing) {
			this.objEventListenersSwing.add(l);
		}
	}

	/**
	 * Registriert einen Listener. Ist swing, wird der AWT- Thread verwendet, sonst ein AnwendungsThread
	 *
	 * @param l
	 *            ObjEventListener
	 */
	public void addObjEventListener(IObjEventListener l) {
		// From the event dispatch thread with useSwing set, l goes to the Swing list and is called
		// later via invokeLater. Otherwise it is called directly on the handler thread. Duplicates
		// are skipped here but not in addObjEventListenerSwing.
		if (this.useSwing && SwingUtilities.isEventDispatchThread()) {
			synchronized (this.objEventListenersSwing) {
				if (!this.objEventListenersSwing.contains(l)) {
					this.objEventListenersSwing.add(l);
				}
			}
		} else {
			synchronized (this.objEventListeners) {
				if (!this.objEventListeners.contains(l)) {
					this.objEventListeners.add(l);
				}
			}
		}
	}

	/**
	 * Entfernt einen Listener
	 *
	 * @param l
	 *            ObjEventListener
	 */
	public void removeObjEventListener(IObjEventListener l) {
		synchronized (this.objEventListeners) {
			this.objEventListeners.remove(l);
		}
		synchronized (this.objEventListenersSwing) {
			this.objEventListenersSwing.remove(l);
		}
	}

	/**
	 * Von den Listern verwendete Hilfsklasse. Stoesst den Aufruf an
	 */
	private class ObjEventInvoker implements Runnable {

		/**
		 * Ereignis
		 */
		private ObjEvent e;

		/**
		 * ObjEventListener
		 */
		private IObjEventListener l;

		private long measure0;

		/**
		 * Initialisiert die Daten
		 *
		 * @param l
		 *            ObjEventListener
		 * @param e
		 *            ObjEvent
		 */
		public ObjEventInvoker(long measure0, IObjEventListener l, ObjEvent e) {
			this.l = l;
			this.e = e;
			this.measure0 = measure0;
		}

		@Override
		public void run() {
			this.l.processObjEvent(e);
			
		}
	}

	/**
	 * stoesst das Ereignis an alle Empfaenger aus
	 *
	 * @param e
	 *            ObjEvent
	 */
	private void fireObjEvent(ObjEvent e) {
		synchronized (this.objEventListeners) {
			Iterator<IObjEventListener> i = this.objEventListeners.iterator();
			while (i.hasNext()) {
				IObjEventListener l = i.next();
				// Plain listeners run on the handler thread while the list lock is held. A
				// listener that adds or removes listeners inside processObjEvent breaks the Vector
				// iterator.
				if (l.hasInterestIn(e)) {
					l.processObjEvent(e);
				}
			}
		}
		// Without useSwing, the Swing list is neither notified nor cleared by clear().
		if (this.useSwing) {
			synchronized (this.objEventListenersSwing) {
				Iterator<IObjEventListener> i = this.objEventListenersSwing.iterator();
				while (i.hasNext()) {
					IObjEventListener l = i.next();
					if (l.hasInterestIn(e)) {
						SwingUtilities.invokeLater(new ObjEventInvoker(System.currentTimeMillis(), l, e));
					}
				}
			}
		}
		// Types as fired in this class: 2 when run ends, 4 when a cache arrives, 6 after a
		// transaction was applied. Only type 2 saves with true.
		if (this.cacheStore != null && this.cacheStore.isSaveCache()) {
			switch (e.getType()) {
			case 2:
				this.cacheStore.saveCache(e.getCache(), true);
				break;
			case 4:
			case 6:
				this.cacheStore.saveCache(e.getCache(), false);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Entfernt alle Event Listeners
	 */
	public void clear() {
		synchronized (this.objEventListeners) {
			this.objEventListeners.clear();
		}
		if (this.useSwing) {
			synchronized (this.objEventListenersSwing) {
				this.objEventListenersSwing.clear();
			}
		}
	}

	/**
	 * Erzeugt einen Handler. Der Listener wird direkt am Anfang registriert.
	 *
	 * @param client
	 *            HttpClient
	 * @param method
	 *            PostMethod
	 * @param l
	 *            IObjEventListener
	 * @param cacheStore
	 *            ICacheStore
	 * @param useSwing
	 *            true: AWT wird verwendet
	 */
	public TransactionHandler(HttpClient client, PostMethod method, IObjEventListener l, ICacheStore cacheStore, boolean useSwing) {
		this.client = client;
		this.method = method;
		this.cacheStore = cacheStore;
		this.useSwing = useSwing;
		// The constructor's calling thread decides which list l lands in.
		this.addObjEventListener(l);
	}

	/**
	 * Setzt einen readOnly Cache ein
	 *
	 * @param cache
	 *            Cache
	 */
	public void setReadOnlyCache(Cache cache) {
		this.cache = cache;
	}

	/**
	 * initialisiert den readonlyCache
	 */
	public void initReadOnlyCache() {
		// Produces the same start (1) and cache (4) sequence as a live response, without any
		// network read.
		this.fireObjEvent(new ObjEvent(this, 1));
		this.fireObjEvent(new ObjEvent(this, 4, this.cache));
	}

	/**
	 * Thread-Methode
	 *
	 */
	@Override
	public void run() {
		try {
			int statusCode = this.client.executeMethod(this.method);

			// A non-200 status ends in the generic catch, so type 2 is still fired.
			if (statusCode != HttpStatus.SC_OK) {
				throw new TransactException(15, "" + statusCode);
			}
			this.in = new MonitorInputStream(this.method.getResponseBodyAsStream());
			this.oin = new ObjectInputStream(this.in);
			// The filter is set before the first readUnshared, so every deserialised object passes
			// CompressedObjectBuffer.FILTER.
			this.oin.setObjectInputFilter(CompressedObjectBuffer.FILTER);
			this.fireObjEvent(new ObjEvent(this, 1));
			long lastBytesRead = 0;
			while (!this.stop) {
				// This blocks, and stop is only checked after the next object. That is why
				// shutdown also stops the stream and aborts the method.
				Object o = this.oin.readUnshared();
				if (o != null) {
					long bytesRead = this.in.getBytesRead();
					log("th read " + (bytesRead - lastBytesRead) + " bytes " + o.getClass());
					lastBytesRead = bytesRead;
					Vector<Serializable> vo = new Vector<Serializable>();
					// A buffer unpacks into several objects, handled in order as if each had been
					// sent alone.
					if (o instanceof CompressedObjectBuffer) {
						((CompressedObjectBuffer) o).getObjects(vo);
					} else {
						vo.add((Serializable) o);
					}
					Iterator<Serializable> io = vo.iterator();
					while (io.hasNext()) {
						o = io.next();
						if (o instanceof Cache) {
							// The swap happens under cacheLock, so execute never runs while the
							// reference is being replaced.
							synchronized (this.cacheLock) {
								this.cache = (Cache) o;
							}
							this.fireObjEvent(new ObjEvent(this, 4, this.cache));
						} else if (o instanceof Transaction) {
							log("th 0");
							// Type 5 brackets each pushed transaction. A Byte object fires it
							// alone.
							this.fireObjEvent(new ObjEvent(this, 5, null, null));
							log("th 1");
							Transaction t = (Transaction) o;
							try {
								log("th 2");
								synchronized (this.cacheLock) {
									t.executeCache(this.cache);
								}
								log("th 3");
								this.fireObjEvent(new ObjEvent(this, 6, this.cache, t));
							} catch (TransactException e) {
								e.printStackTrace();
							}
							this.fireObjEvent(new ObjEvent(this, 5, null, null));
						} else if (o instanceof Byte) {
							this.fireObjEvent(new ObjEvent(this, 5, null, null));
						} else {
							log(" unknown: " + o.getClass());
						}
					}
					// At this point o is the last unpacked object, not the buffer.
					log("th processed " + o.getClass());
				}
			}
		} catch (EOFException eofex) {
			System.err.println(new Date() + " " + eofex);
		} catch (SocketException e) {
			// Socket errors are not printed. Aborting the method, as shutdown does, typically
			// raises them.
			;
		} catch (IOException e) {
			System.err.println(new Date() + " " + e);
		} catch (ClassNotFoundException e) {
			System.err.println(new Date() + " " + e);
		} catch (Exception e) {
			System.err.println(new Date() + " " + e);
		} finally {
			// erst abbrechen: das Schliessen liest sonst den Strom bis zu seinem Ende
			PostMethod m = this.method;
			this.method = null;
			if (m != null) {
				m.abort();
			}
			if (this.oin != null) {
				try {
					this.oin.close();
				} catch (Exception e) {
					;
				}
			}
			if (this.in != null) {
				try {
					this.in.close();
				} catch (IOException e) {
					;
				}
			}
		}

		// Fired after the streams are closed, on every exit path except an Error. With a saving
		// cacheStore this calls saveCache(..., true).
		this.fireObjEvent(new ObjEvent(this, 2));
		log("th down");

	}

	/**
	 * Fuehrt eine geilienene Transaktion auf einem Cache aus.
	 *
	 * @param t
	 *            Transaction
	 * @throws TransactException
	 */
	public void execute(AsyncTransaction t, IAsyncResultListener l) throws TransactException {
		log("execAS " + t.getClass());
		synchronized (this.cacheLock) {
			log("execAS 0" + t.getClass());
			// Waits while the handler thread swaps the cache or applies a pushed transaction.
			t.executeCache(this.cache, l);
			log("execAS 1" + t.getClass());
		}
	}

	/**
	 * Fuehrt eine geilienene Transaktion auf einem Cache aus.
	 *
	 * @param t
	 *            Transaction
	 * @return Serializable
	 * @throws TransactException
	 */
	public Serializable execute(Transaction t) throws TransactException {
		log("execT " + t.getClass());
		Serializable r;
		// Same lock as the handler thread, so t never sees a cache in the middle of a pushed
		// transaction.
		synchronized (this.cacheLock) {
			log("execT 0" + t.getClass());
			r = t.executeCache(this.cache);
			log("execT 1" + t.getClass());
		}
		return r;

	}

	/**
	 * Liefert den Cache. Sollte nur in Ausnahmen verwendet werden!, um Tran. in dieser Umgebung auszufuehren.
	 *
	 * @return Cache
	 */
	public Cache getCache() {
		// Read without cacheLock, so a concurrent swap may hand out either the old or the new
		// cache.
		return this.cache;
	}

	/**
	 * Stoesst den Tread zum Beenden an
	 */
	public void shutdown() {
		log("th shutdown (");
		this.stop = true;
		// in stays null until the response arrives. Before that, only the abort below ends the
		// request.
		if (this.in != null) {
			this.in.shutDown();
		}
		// Takes the same field as run's finally and clears it, so the later of the two finds null.
		PostMethod m = this.method;
		this.method = null;
		if (m != null) {
			m.abort();
		}
		log(") th shutdown");

	}

	@Override
	public void finalize() throws Throwable {
		super.finalize();
		log("--TransactionHandler");
	}

	private static SimpleDateFormat sdft = new SimpleDateFormat("HH:mm:ss.SSS");

	/**
	 * Discards every message, so the log calls only cost the string building.
	 */
	public static void log(String msg) {
	}
}
