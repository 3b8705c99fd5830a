// Stand-in for the Posbank serial SDK (com.posbank.hardware.serial), which no registry serves.
// Written only from this app's calls (comn/SerialCommunication.java).
package com.posbank.hardware.serial;

/**
 * Line settings of a serial port. The app sets only the baud rate.
 */
public class SerialPortConfig {

    /** Baud rate of the line; a pseudo terminal ignores it. */
    public int mBaudRate = 9600;

    public SerialPortConfig() {
    }
}
