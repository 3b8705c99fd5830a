/*
 * Polls a serial port about every 10 ms on its own thread and collects response text. Each poll
 * drains available bytes into a 4096-byte buffer and hands them to onDataReceive, which removes
 * framing bytes and appends the rest to a shared response; a chunk ending in 0x03 marks it
 * complete. A caller resets with initRispostaDCRArrivata before sending, then polls
 * getRispostaDCRArrivata and reads getRispostaDCR. The fields are static, so all instances share
 * one response.
 */
package com.elmeto.axonfpid_pro_a.comn;

import com.posbank.hardware.serial.SerialPortIOException;

import java.io.IOException;

public class SerialReadThread extends Thread {
    private SerialCommunication serialCommunication;

    // volatile: scritti da questo thread, letti da quello che ha inviato il comando
    private static volatile String DCRrisposta;
    private static volatile boolean RispostaArrivata;
    private static String RispostaParziale;

    public SerialReadThread(SerialCommunication serial) {
        this.serialCommunication = serial;
    }

    /**
     * Must run before each command; otherwise new text is appended to the previous response and
     * the arrived flag stays set.
     */
    public void initRispostaDCRArrivata() { RispostaArrivata = false; DCRrisposta=""; RispostaParziale=""; }
    public boolean getRispostaDCRArrivata() { return RispostaArrivata; }
    public String getRispostaDCR() { return DCRrisposta; }

    @Override
    public void run() {
        while (true) {
            checkSerialPort(serialCommunication);
            try {
                sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
                return;   // close() interrompe il thread: la porta è chiusa
            }
        }
    }

    private void checkSerialPort(SerialCommunication serialCommunication) {
        byte[] buffer = new byte[4096];
        int bufferPointer = 0;
        int numberOfBytesToRead = 0;
        try {
            // If this first query fails, the count stays 0 and the poll reads nothing.
            numberOfBytesToRead = serialCommunication.available();
        } catch (SerialPortIOException e) {
            e.printStackTrace();
        }
        // a buffer pieno i byte rimasti si leggono al giro successivo
        while (numberOfBytesToRead > 0 && bufferPointer < buffer.length) {
            int letti = 0;
            try {
                letti = serialCommunication.read(buffer, bufferPointer, Math.min(numberOfBytesToRead, buffer.length - bufferPointer));
            } catch (SerialPortIOException e) {
                e.printStackTrace();
            }
            if (letti > 0) bufferPointer += letti;
            try {
                numberOfBytesToRead = serialCommunication.available();
            } catch (SerialPortIOException e) {
                e.printStackTrace();
                numberOfBytesToRead = 0;
            }
        }
        if (bufferPointer == 0) {
            return;
        }
        onDataReceive(buffer, bufferPointer);
    }

    private void onDataReceive(byte[] buffer, int dataLength) {
        RispostaParziale = "";
        // A chunk of a single byte is dropped without being added.
        if (dataLength > 1) {
            if (buffer[dataLength-1] == 0x03)  {
                 // Example: 0x06 0x02 'O' 'K' c1 c2 0x03 has length 7, so i runs from 0 to 3; the
                 // 0x06 and 0x02 are skipped and "OK" is appended.
                 for (int i = 0; i < dataLength-3; i++) {   //elimino ETX e 2 byte di checksum
                    if ((buffer[i] != 0x02) && (buffer[i] != 0x06)) { //tolgo STX e ACK
                        RispostaParziale += (char) buffer[i];
                    }
                 }
                 DCRrisposta += RispostaParziale;
                 // The flag is set only when the accumulated response is non-empty, so after a
                 // reset a frame carrying no text leaves it false.
                 if (DCRrisposta.length() > 0) { RispostaArrivata = true; }
            }
            else {
                for (int i = 0; i < dataLength; i++) {   //risposta parziale, senza ETX finale
                    if ((buffer[i] != 0x02) && (buffer[i] != 0x06)) { //tolgo STX e ACK
                        RispostaParziale += (char) buffer[i];
                    }
                }
                DCRrisposta += RispostaParziale;
            }
        }
    }

    /**
     * The port is closed first; the interrupt in finally still stops the polling loop even if
     * close throws.
     */
    public void close() {
        try {
            this.serialCommunication.close();
        } catch (IOException e) {

        } finally {
            super.interrupt();
        }
    }
}
