/*
 * Wraps a serial port from the posbank hardware library behind a name and baud rate. The
 * constructor only records settings; create() must run before any other port call, since until
 * then the port is null and each call throws NullPointerException. A typical order is create, then
 * setEventListener or open, then reads and writes, then close.
 */
package com.elmeto.axonfpid_pro_a.comn;

import android.util.Log;

import com.posbank.hardware.serial.ISerialPortEventListener;
import com.posbank.hardware.serial.SerialPort;
import com.posbank.hardware.serial.SerialPortConfig;
import com.posbank.hardware.serial.SerialPortIOException;

import java.io.IOException;
import java.util.TooManyListenersException;

public class SerialCommunication {
    private SerialPortConfig configs = new SerialPortConfig();
    private SerialPort port;

    private String portName;
    private SerialPort.Builder builder;


    public SerialCommunication(String name, int baudRate) {
        this.configs.mBaudRate = baudRate;
        this.portName = name;

    }

    public String portName(){ return  this.portName; }

    /**
     * Builds the port object from the stored name and configuration; calling it again replaces the
     * previous port reference.
     */
    public void create() throws SerialPortIOException {
        builder = new SerialPort.Builder(portName, configs);
        port = builder.create();

    }

    public void setEventListener(ISerialPortEventListener callback) throws TooManyListenersException {
        port.setOnEventListener(callback);
    }

    /**
     * The port is flushed straight after opening, so reading starts from a flushed state.
     */
    public void open() throws SerialPortIOException {
        port.open();

        port.flush();
    }

    public void close() throws IOException {
        port.close();
    }

    public void write(byte[] bytes) throws SerialPortIOException {
        port.write(bytes, bytes.length);
    }

    /**
     * Sends only the first byteCount bytes of data.
     */
    public void write(byte[] data, int byteCount) throws SerialPortIOException {
        port.write(data, byteCount);
    }

    public void write(String string) throws SerialPortIOException {
        Log.d("serialPort", "writing "+string);
        port.write(string);

    }

    public byte[] read() throws SerialPortIOException {
        return port.read();
    }

    public int read(byte[] data, int offset, int maxByteCount) throws SerialPortIOException {
        return port.read(data, offset, maxByteCount);
    }

    public int available() throws SerialPortIOException {
        return port.available();
    }
}
