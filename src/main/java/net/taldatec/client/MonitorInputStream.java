package net.taldatec.client;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;

/**
 * <p>
 * A FilterInputStream implementation that wraps a delegate InputStream and makes all read requests return with an
 * IOException if the MonitorInputStream's shutDown() method is called, making the MonitorInputStream actually useful with
 * clients that do not respect Thread.interrupted() semantics.
 * </p>
 * 
 */
public class MonitorInputStream extends FilterInputStream {

	private Object readSem = new Object();

	private boolean stop = false;

	/**
	 * Counts only bytes actually handed out. TransactionHandler uses the difference between two
	 * readings as the size of each received object.
	 */
	private long bytesRead = 0;

	/**
	 * Create a MonitorInputStream from the given InputStream in.
	 * 
	 * @param in
	 *            InputStream
	 */
	public MonitorInputStream(InputStream in) {
		super(in);
	}

	/**
	 * liest in einen Puffer
	 * 
	 * @param b
	 *            byte[]
	 * @param off
	 *            int
	 * @param len
	 *            int
	 * @throws IOException
	 * @return int Anzahl der gelesenen Daten
	 * @see java.io.InputStream#read(byte[], int, int)
	 */
	@Override
	public int read(byte[] b, int off, int len) throws IOException {
		// Socket timeouts are swallowed and the read retried, so a read ends only on data, end of
		// stream, another IOException or shutDown. The 20 ms wait between retries is where
		// shutDown can wake the reader.
		while (!stop) {
			try {
				int bytes = super.read(b, off, len);
				// End of stream (-1) and zero-length reads add nothing to the count.
				if (bytes > 0) {
					this.bytesRead += bytes;
				}
				return bytes;
			} catch (SocketTimeoutException e) {
				;
			} catch (IOException ex) {
				ex.printStackTrace();
				throw ex;
			}
			synchronized (this.readSem) {
				try {
					this.readSem.wait(20);
				} catch (InterruptedException e) {
					// An interrupt only shortens the wait; the loop still ends only through stop.
					;
				}
			}
			if (this.stop) {
				break;
			}
		}
		throw new IOException("Stopped");
	}

	/**
	 * liest in einen Puffer
	 * 
	 * @param b
	 *            byte[]
	 * @throws IOException
	 * @return int Anzahl der gelesenen Daten
	 * @see java.io.InputStream#read(byte[])
	 */
	@Override
	public int read(byte[] b) throws IOException {
		while (!stop) {
			try {
				int bytes = super.read(b);
				if (bytes > 0) {
					this.bytesRead += bytes;
				}
				return bytes;
			} catch (SocketTimeoutException e) {
				;
			} catch (IOException ex) {
				ex.printStackTrace();
				throw ex;
			}
			synchronized (this.readSem) {
				try {
					this.readSem.wait(20);
				} catch (InterruptedException e) {
					;
				}
			}
			if (this.stop) {
				break;
			}
		}
		throw new IOException("Stopped");
	}

	/**
	 * liest ein Zeichen(byte)
	 * 
	 * @throws IOException
	 * @return int Zeichen (byte)
	 * @see java.io.InputStream#read()
	 */
	@Override
	public int read() throws IOException {
		while (!stop) {
			try {
				int b = super.read();
				if (b >= 0) {
					this.bytesRead++;
				}
				return b;
			} catch (SocketTimeoutException e) {
				;
			} catch (IOException ex) {
				throw ex;
			}
			synchronized (this.readSem) {
				try {
					this.readSem.wait(20);
				} catch (InterruptedException e) {
					;
				}
			}
			if (this.stop) {
				break;
			}
		}
		throw new IOException("Stopped");
	}

	/**
	 * Beendet alle wartenden und folgenden Lesevorgaenge
	 */
	public void shutDown() {
		// The flag is set before the notify, so a woken reader sees stop and throws "Stopped"
		// instead of reading again.
		this.stop = true;
		synchronized (this.readSem) {
			this.readSem.notifyAll();
		}
	}

	/**
	 * schließt den Stream
	 * 
	 * @throws IOException
	 * @see java.io.InputStream#close()
	 */
	@Override
	public void close() throws IOException {
		super.close();
	}

	/**
	 * Liefert die Menge der gelesenen Bytes.
	 */
	public long getBytesRead() {
		return bytesRead;
	}
}
