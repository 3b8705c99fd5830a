package com.example.axonmicrelecrtlib;

public final class R {

    private R() {
    }
}
