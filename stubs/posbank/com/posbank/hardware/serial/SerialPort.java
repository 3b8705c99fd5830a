// Stand-in for the Posbank serial SDK (com.posbank.hardware.serial), which no registry serves.
// Written only from this app's calls (comn/SerialCommunication.java, comn/SerialReadThread.java).
// On Linux a serial port is a device file: the port's path is opened for reading and writing.
package com.posbank.hardware.serial;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.TooManyListenersException;

/**
 * A serial port given by the path of its device file (as given, so "dev/ttyUSB2" is relative to
 * the working directory). Made by {@link Builder#create()}, then {@link #open()}.
 */
public class SerialPort {

    private final String mPortName;
    private final SerialPortConfig mConfig;
    private volatile InputStream mInput;
    private volatile OutputStream mOutput;
    private ISerialPortEventListener mListener;

    private SerialPort(String portName, SerialPortConfig config) {
        mPortName = portName;
        mConfig = config;
    }

    /**
     * Makes a port from its name and line settings; nothing is opened yet.
     */
    public static class Builder {

        private final String mPortName;
        private final SerialPortConfig mConfig;

        public Builder(String portName, SerialPortConfig config) {
            mPortName = portName;
            mConfig = config;
        }

        public SerialPort create() throws SerialPortIOException {
            if (mPortName == null || mPortName.trim().isEmpty()) {
                throw new SerialPortIOException("Serial port name missing");
            }
            return new SerialPort(mPortName, mConfig != null ? mConfig : new SerialPortConfig());
        }
    }

    /**
     * Opens the device file for reading and writing. Does nothing when already open.
     */
    public synchronized void open() throws SerialPortIOException {
        if (mInput != null) {
            return;
        }
        File file = new File(mPortName);
        if (!file.exists()) {
            throw new SerialPortIOException("Serial port " + mPortName + " not found");
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            // append: a plain file standing for a port is not truncated
            FileOutputStream out = new FileOutputStream(file, true);
            mInput = in;
            mOutput = out;
        } catch (IOException | SecurityException e) {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
            throw new SerialPortIOException("Cannot open serial port " + mPortName + ": " + e.getMessage(), e);
        }
    }

    /**
     * Sends what is still buffered and throws away the bytes received so far.
     */
    public void flush() throws SerialPortIOException {
        InputStream in = mInput;
        OutputStream out = mOutput;
        if (in == null || out == null) {
            throw notOpen();
        }
        try {
            out.flush();
            byte[] discard = new byte[256];
            int n;
            while ((n = in.available()) > 0) {
                if (in.read(discard, 0, Math.min(n, discard.length)) < 0) {
                    break;
                }
            }
        } catch (IOException e) {
            throw new SerialPortIOException("Flush failed on " + mPortName + ": " + e.getMessage(), e);
        }
    }

    /**
     * Closes the port; safe when it is not open.
     */
    public synchronized void close() throws SerialPortIOException {
        InputStream in = mInput;
        OutputStream out = mOutput;
        mInput = null;
        mOutput = null;
        IOException error = null;
        if (out != null) {
            try {
                out.close();
            } catch (IOException e) {
                error = e;
            }
        }
        if (in != null) {
            try {
                in.close();
            } catch (IOException e) {
                error = e;
            }
        }
        if (error != null) {
            throw new SerialPortIOException("Close failed on " + mPortName + ": " + error.getMessage(), error);
        }
    }

    /**
     * Writes the first byteCount bytes of data and flushes them.
     */
    public void write(byte[] data, int byteCount) throws SerialPortIOException {
        OutputStream out = mOutput;
        if (out == null) {
            throw notOpen();
        }
        try {
            out.write(data, 0, byteCount);
            out.flush();
        } catch (IOException | IndexOutOfBoundsException e) {
            throw new SerialPortIOException("Write failed on " + mPortName + ": " + e.getMessage(), e);
        }
    }

    /**
     * Writes the text one byte per character (ISO-8859-1), as the app reads replies back.
     */
    public void write(String string) throws SerialPortIOException {
        byte[] bytes = string.getBytes(StandardCharsets.ISO_8859_1);
        write(bytes, bytes.length);
    }

    /**
     * Returns the bytes that can be read now, an empty array when none.
     */
    public byte[] read() throws SerialPortIOException {
        InputStream in = mInput;
        if (in == null) {
            throw notOpen();
        }
        try {
            int n = in.available();
            if (n <= 0) {
                return new byte[0];
            }
            byte[] data = new byte[n];
            int got = in.read(data, 0, n);
            return got <= 0 ? new byte[0] : Arrays.copyOf(data, got);
        } catch (IOException e) {
            throw new SerialPortIOException("Read failed on " + mPortName + ": " + e.getMessage(), e);
        }
    }

    /**
     * Reads up to maxByteCount bytes into data from offset: waits for the first byte, then takes
     * what is available without waiting. Returns the count read, -1 at end of file.
     */
    public int read(byte[] data, int offset, int maxByteCount) throws SerialPortIOException {
        InputStream in = mInput;
        if (in == null) {
            throw notOpen();
        }
        if (maxByteCount <= 0) {
            return 0;
        }
        try {
            int total = in.read(data, offset, maxByteCount);
            if (total < 0) {
                return -1;
            }
            while (total < maxByteCount && in.available() > 0) {
                int got = in.read(data, offset + total, maxByteCount - total);
                if (got < 0) {
                    break;
                }
                total += got;
            }
            return total;
        } catch (IOException | IndexOutOfBoundsException e) {
            throw new SerialPortIOException("Read failed on " + mPortName + ": " + e.getMessage(), e);
        }
    }

    /**
     * Number of bytes that can be read without waiting. A closed port has nothing to read: 0, so
     * a reader still polling it does not fail.
     */
    public int available() throws SerialPortIOException {
        InputStream in = mInput;
        if (in == null) {
            return 0;
        }
        try {
            return in.available();
        } catch (IOException e) {
            if (mInput == null) {
                return 0;
            }
            throw new SerialPortIOException("Cannot query " + mPortName + ": " + e.getMessage(), e);
        }
    }

    /**
     * Sets the one listener of the port (null removes it). It is kept but gets no events.
     */
    public synchronized void setOnEventListener(ISerialPortEventListener listener) throws TooManyListenersException {
        if (listener != null && mListener != null && mListener != listener) {
            throw new TooManyListenersException("Serial port " + mPortName + " already has a listener");
        }
        mListener = listener;
    }

    private SerialPortIOException notOpen() {
        return new SerialPortIOException("Serial port " + mPortName + " is not open");
    }
}
