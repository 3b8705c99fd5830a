// Stand-in for the Posbank serial SDK (com.posbank.hardware.serial), which no registry serves.
// Written only from this app's calls (comn/SerialCommunication.java); the app never implements it.
package com.posbank.hardware.serial;

/**
 * Listener for events of a serial port. This stand-in keeps the listener but sends it no events:
 * the app polls the port with available() instead (SerialReadThread).
 */
public interface ISerialPortEventListener {

    /** Data has arrived on the port. */
    void onDataAvailable(SerialPort port);
}
