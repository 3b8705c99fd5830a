/*
 * Exercises the axonRT client the way a caller uses it: set address and port, open the connection,
 * send single commands or a buffer of rows, then read the reply, code, status and error text. Most
 * tests run against the RtStandIn server started before each test and closed after. Tests needing
 * exact replies use device instead, which serves scripted loopback connections one after another,
 * with cmd reading a command and say writing a reply.
 */
package com.example.axonmicrelecrtlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import standin.RtStandIn;

/** The client's own calls, as a caller makes them, against the RT stand-in. */
public class axonRTTest {

    /**
     * Rows given to PrintAllCMD are joined with the platform line separator.
     */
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
        // Every test starts on an open connection; tests using device make their own client.
        assertTrue(client.InitComunication());
    }

    @After
    public void close() {
        client.CloseComunication();
        rt.close();
    }

    /** Data of the reply to a read, after the code, status and separator. */
    private String read(String command) {
        // The command is the failure message, and the first 9 characters, as in 00 00 00 and a
        // space, are the code, status and separators.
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
        // By default a refused middle row makes the call return false, yet the rows on either side
        // are still applied, as the reads after reconnecting show.
        assertFalse(client.PrintAllCMD("R/4/QUATTRO/" + NL + "zz/" + NL + "R/5/CINQUE/"));
        reconnect();
        assertEquals("QUATTRO/", read("Q/4/"));
        assertEquals("CINQUE/", read("Q/5/"));
    }

    @Test
    public void printAllStopsAtARefusedRowAndSendsTheCancelCommand() throws InterruptedException {
        // Action 2 stops at the first refused row and sends the cancel command set below.
        client.setAzioneSuErrore(2);
        String cancel = "T/010125/120000/";
        client.setComandoAnnullo(cancel);
        assertFalse(client.PrintAllCMD("R/6/SEI/" + NL + "zz/" + NL + "R/7/SETTE/"));
        assertEquals("ERRORE [Scontrino annullato] - zz/", client.getRisposta());
        // The cancel command may reach the server after the call returns, so its log is polled up
        // to 40 times 50 ms, 2 s in all.
        for (int i = 0; i < 40 && rt.lastCommand("T") == null; i++) {
            Thread.sleep(50);
        }
        assertEquals(cancel, rt.lastCommand("T"));
        reconnect();
        assertEquals("SEI/", read("Q/6/"));
        // The row after the refused one is never applied.
        assertNotEquals("SETTE/", read("Q/7/"));
    }

    @Test
    public void printAllRefusesAnEmptyBuffer() {
        assertFalse(client.PrintAllCMD(""));
        assertEquals("Struttura Comando Errata", client.getDescrizioneErrore());
    }

    /** A status in hex with bit 7 set is decoded, and a reply split inside its status is joined. */
    @Test(timeout = 20000)
    public void aHexStatusIsDecodedAndAReplySplitInItsStatusIsJoined() throws IOException {
        // Status A4 in hex is 10100100 in bits; the second reply is split inside its status, after
        // 00 0, and completed 200 ms later.
        axonRT device = device((in, out) -> {
            cmd(in);
            say(out, "00 A4 00 UNO/");
            cmd(in);
            say(out, "00 0");
            Thread.sleep(200);
            say(out, "0 00 DUE/");
        });
        assertTrue(device.PrintSingleCMD("i/"));
        assertEquals("10100100", device.getDeviceStatus());
        assertTrue(device.getDevice_CutterError());
        assertTrue(device.PrintSingleCMD("i/"));
        assertEquals("00 00 00 DUE/", device.getRisposta());
    }

    /** The RT closing the connection, or answering too late, fails that command; the next one reconnects. */
    @Test(timeout = 30000)
    public void aClosedOrLateConnectionFailsItsCommandAndTheNextOneConnectsAgain() throws IOException {
        axonRT device = device(
                (in, out) -> cmd(in),
                (in, out) -> {
                    cmd(in);
                    Thread.sleep(1500);
                    say(out, "00 00 00 TARDI/");
                    cmd(in);
                    say(out, "00 00 00 STESSA CONNESSIONE/");
                },
                (in, out) -> {
                    cmd(in);
                    say(out, "00 00 00 NUOVA/");
                });
        device.setTimeoutComando(1);
        assertFalse(device.PrintSingleCMD("a/"));
        assertEquals("Errore in lettura risposta da RT", device.getDescrizioneErrore());
        assertFalse(device.PrintSingleCMD("a/"));
        assertEquals("TIMEOUT risposta da RT", device.getDescrizioneErrore());
        // The reply comes from the third connection, not the second, so the client connected again
        // after the timeout.
        assertTrue(device.PrintSingleCMD("a/"));
        assertEquals("00 00 00 NUOVA/", device.getRisposta());
    }

    /** A busy row is sent again, a reply in two reads is joined, and the RT closing ends the receipt. */
    @Test(timeout = 30000)
    public void printAllResendsABusyRowJoinsASplitReplyAndEndsWhenTheRtCloses() throws IOException {
        List<String> got = Collections.synchronizedList(new ArrayList<>());
        axonRT device = device((in, out) -> {
            got.add(cmd(in));
            // The first row gets code 1A and is sent again, the third reply is split after its
            // first character, and after the third row the connection closes unanswered, ending
            // the receipt with a read error.
            say(out, "1A 00 00 ");
            got.add(cmd(in));
            say(out, "00 00 00 ");
            got.add(cmd(in));
            say(out, "0");
            Thread.sleep(200);
            say(out, "0 00 00 ");
            got.add(cmd(in));
        });
        assertFalse(device.PrintAllCMD("R/1/UNO/" + NL + "R/2/DUE/" + NL + "R/3/TRE/"));
        assertEquals("Errore in lettura risposta da RT", device.getDescrizioneErrore());
        assertEquals(List.of("R/1/UNO/", "R/1/UNO/", "R/2/DUE/", "R/3/TRE/"), got);
    }

    /** What one connection of an RT does with the client's commands. */
    private interface Connection {
        void run(InputStream in, OutputStream out) throws Exception;
    }

    /** A client of an RT on this machine whose n-th connection does what the n-th one says, then closes. */
    private static axonRT device(Connection... connections) throws IOException {
        ServerSocket server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(() -> {
            // Connections are served one at a time in the given order; each socket closes when its
            // script ends, an exception only moves on to the next, and the server closes after the
            // last.
            try (server) {
                for (Connection connection : connections) {
                    try (Socket socket = server.accept()) {
                        connection.run(socket.getInputStream(), socket.getOutputStream());
                    } catch (Exception closedByTheClient) {
                        // next connection
                    }
                }
            } catch (IOException ignored) {
                // server closed
            }
        });
        // Daemon, so a thread still waiting in accept does not keep the test JVM running.
        thread.setDaemon(true);
        thread.start();
        axonRT device = new axonRT();
        device.setIPrt("127.0.0.1");
        device.setPortart(server.getLocalPort());
        return device;
    }

    /** The next command, or "" once the client has closed. */
    private static String cmd(InputStream in) throws IOException {
        byte[] b = new byte[1024];
        // One read of at most 1024 bytes is taken as one whole command; -1 at end of stream gives
        // the empty string.
        int n = in.read(b);
        return n < 0 ? "" : new String(b, 0, n, StandardCharsets.ISO_8859_1);
    }

    private static void say(OutputStream out, String reply) throws IOException {
        out.write(reply.getBytes(StandardCharsets.ISO_8859_1));
        // Flushing each write keeps a reply split by a sleep in two separate sends.
        out.flush();
    }

    @Test
    public void initFailsWhereNothingListens() throws IOException {
        int free;
        // The port is found free and then released, so nothing listens on it when the client
        // connects.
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
