// Stand-in for the Posbank serial SDK (com.posbank.hardware.serial), which no registry serves.
// Written only from this app's calls (comn/SerialCommunication.java, comn/SerialReadThread.java).
package com.posbank.hardware.serial;

import java.io.IOException;

/**
 * An error while creating, opening, reading or writing a serial port. It is an IOException, so
 * the app's "catch (IOException e)" around close() also takes it.
 */
public class SerialPortIOException extends IOException {

    private static final long serialVersionUID = 1L;

    public SerialPortIOException(String message) {
        super(message);
    }

    public SerialPortIOException(String message, Throwable cause) {
        super(message, cause);
    }
}
