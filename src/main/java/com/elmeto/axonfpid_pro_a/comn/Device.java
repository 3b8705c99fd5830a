package com.elmeto.axonfpid_pro_a.comn;

// Porta seriale: percorso del device e baud rate, come stringhe
public class Device {
    private String path;
    private String baudrate;

    public Device(String path, String baudrate) {
        this.path = path;
        this.baudrate = baudrate;
    }

    public String getPath() { return this.path; }

    public String getBaudrate() { return this.baudrate; }

    @Override
    public String toString() {
        return "Device{path='" + path + "', baudrate='" + baudrate + "'}";
    }
}
