package com.example.axonmicrelecrtlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.net.ServerSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import standin.RtStandIn;

/** J29: the client's own calls, as a caller makes them, against the RT stand-in. */
public class axonRTTest {

    private static final String NL = System.lineSeparator();

    private RtStandIn rt;
    private axonRT client;

    @Before
    public void connect() throws IOException {
        rt = new RtStandIn(0);
        rt.start();
        client = new axonRT();
        client.setIPrt("127.0.0.1");
        client.setPortart(rt.getPort());
        assertTrue(client.InitComunication());
    }

    @After
    public void close() {
        client.CloseComunication();
        rt.close();
    }

    /** Data of the reply to a read, after the code, status and separator. */
    private String read(String command) {
        assertTrue(command, client.PrintSingleCMD(command));
        return client.getRisposta().substring(9);
    }

    private void reconnect() {
        assertTrue(client.CloseComunication());
        assertTrue(client.InitComunication());
    }

    @Test
    public void aWriteComesBackThroughItsRead() {
        assertTrue(client.PrintSingleCMD("R/3/PANE/"));
        assertEquals("00", client.getReplyCode());
        assertEquals("PANE/", read("Q/3/"));
    }

    @Test
    public void aRefusedCommandGivesItsCodeAndDescription() {
        assertFalse(client.PrintSingleCMD("zz/"));
        assertEquals("06", client.getReplyCode());
        assertEquals("Comando non supportato", client.getDescrizioneErrore());
        // the connection goes on after a refusal
        assertTrue(client.PrintSingleCMD("i/"));
    }

    @Test
    public void printAllSkipsARefusedRowByDefault() {
        assertFalse(client.PrintAllCMD("R/4/QUATTRO/" + NL + "zz/" + NL + "R/5/CINQUE/"));
        reconnect();
        assertEquals("QUATTRO/", read("Q/4/"));
        assertEquals("CINQUE/", read("Q/5/"));
    }

    @Test
    public void printAllStopsAtARefusedRowAndSendsTheCancelCommand() throws InterruptedException {
        client.setAzioneSuErrore(2);
        String cancel = "T/010125/120000/";
        client.setComandoAnnullo(cancel);
        assertFalse(client.PrintAllCMD("R/6/SEI/" + NL + "zz/" + NL + "R/7/SETTE/"));
        assertEquals("ERRORE [Scontrino annullato] - zz/", client.getRisposta());
        for (int i = 0; i < 40 && rt.lastCommand("T") == null; i++) {
            Thread.sleep(50);
        }
        assertEquals(cancel, rt.lastCommand("T"));
        reconnect();
        assertEquals("SEI/", read("Q/6/"));
        assertNotEquals("SETTE/", read("Q/7/"));
    }

    @Test
    public void printAllRefusesAnEmptyBuffer() {
        assertFalse(client.PrintAllCMD(""));
        assertEquals("Struttura Comando Errata", client.getDescrizioneErrore());
    }

    @Test
    public void initFailsWhereNothingListens() throws IOException {
        int free;
        try (ServerSocket probe = new ServerSocket(0)) {
            free = probe.getLocalPort();
        }
        axonRT other = new axonRT();
        other.setIPrt("127.0.0.1");
        other.setPortart(free);
        assertFalse(other.InitComunication());
        assertEquals("Connessione a RT non riuscita!", other.getDescrizioneErrore());
    }
}
