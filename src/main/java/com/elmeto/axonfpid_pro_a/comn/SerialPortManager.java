package com.elmeto.axonfpid_pro_a.comn;

import android.util.Log;

import com.posbank.hardware.serial.SerialPortIOException;

import java.io.IOException;

// Apre e chiude la porta seriale verso la RT (DCR) e ne tiene il thread di lettura
public class SerialPortManager {
    private static final String TAG = "SerialPortManager";

    private static SerialPortManager sInstance;

    private SerialCommunication serialCommunication;
    private SerialReadThread readThread;

    private SerialPortManager() {
    }

    public static synchronized SerialPortManager instance() {
        if (sInstance == null) {
            sInstance = new SerialPortManager();
        }
        return sInstance;
    }

    // apre la porta del device e avvia il thread di lettura; null se non riesce
    public synchronized SerialCommunication open(Device device) {
        close();

        int baudRate;
        try {
            baudRate = Integer.parseInt(device.getBaudrate().trim());
        } catch (NumberFormatException e) {
            Log.e(TAG, "baud rate non valido: " + device.getBaudrate());
            return null;
        }

        SerialCommunication serial = new SerialCommunication(device.getPath(), baudRate);
        try {
            serial.create();
        } catch (SerialPortIOException e) {
            Log.e(TAG, "porta " + device.getPath() + " non valida: " + e.getMessage());
            return null;
        }
        try {
            serial.open();
        } catch (SerialPortIOException e) {
            Log.e(TAG, "apertura di " + device.getPath() + " fallita: " + e.getMessage());
            try {
                serial.close();
            } catch (IOException ignored) {
            }
            return null;
        }

        serialCommunication = serial;
        readThread = new SerialReadThread(serial);
        // il thread non termina da solo: non deve tenere in vita il processo
        readThread.setDaemon(true);
        readThread.start();
        return serialCommunication;
    }

    public synchronized SerialReadThread getReadThread() { return readThread; }

    // invia il comando (trama gia' composta) sulla porta; false se non aperta o in errore
    public synchronized boolean sendCommand(String command) {
        if (serialCommunication == null) {
            Log.e(TAG, "porta seriale non aperta");
            return false;
        }
        try {
            serialCommunication.write(command);
            return true;
        } catch (SerialPortIOException e) {
            Log.e(TAG, "invio fallito: " + e.getMessage());
            return false;
        }
    }

    // chiude il thread di lettura, che chiude la porta
    public synchronized void close() {
        if (readThread != null) {
            readThread.close();
        }
        readThread = null;
        serialCommunication = null;
    }
}
