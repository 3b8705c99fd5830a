package com.elmeto.axonfpid_pro_a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.CheckBox;

import com.elmeto.axonfpid_pro_a.comn.Device;
import com.elmeto.axonfpid_pro_a.comn.SerialPortManager;
import com.elmeto.axonfpid_pro_a.comn.SerialReadThread;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/** The serial (DCR) connection, on socat's pseudo-terminal at dev/ttyUSB2. */
public class SerialConnectionTest extends AppTestBase {

    @Test
    public void serialSetupThenInfoRtAndIntestazioneOverTheLine() throws Exception {
        activity.onOptionsItemSelected(null);
        idle();
        ((CheckBox) activity.findViewById(R.id.ck_tipoconn)).performClick();
        press("SALVA");
        assertEquals("0.0.0.0;9101;2;", readSetup());
        restart();

        leggiInfo();   // nothing on the path yet
        assertEquals("Impossibile connettere la RT ! Verificare e riprovare...", message());
        assertEquals("", text(R.id.txt_mod1));

        Process line = serialLine("TCP:127.0.0.1:" + rt.getPort());
        leggiInfo();
        assertEquals(null, message());
        assertEquals("Hydra II RT", text(R.id.txt_mod1));
        assertEquals("99MTN123456", text(R.id.txt_sn1));
        assertEquals("G100.05.02", text(R.id.txt_fw1));

        open("Intestazione");
        press("LEGGI");
        type(R.id.inte1, "NEGOZIO SERIALE");
        press("INVIA");
        assertEquals("Invio Intestazione eseguito con successo!", message());
        press("LEGGI");
        assertEquals("NEGOZIO SERIALE", text(R.id.inte1).trim());
        line.destroy();
    }

    @Test
    public void aReplySplitOverTwoReadsArrivesWhole() throws Exception {
        Process line = serialLine("-");   // the test plays the RT on socat's stdin
        SerialPortManager.instance().open(new Device("dev/ttyUSB2", "115200"));
        SerialReadThread reader = SerialPortManager.instance().getReadThread();
        reader.initRispostaDCRArrivata();
        OutputStream toApp = line.getOutputStream();
        toApp.write("\u000200 00 00 Hydra".getBytes(StandardCharsets.ISO_8859_1));
        toApp.flush();
        waitFor(() -> !reader.getRispostaDCR().isEmpty());
        assertFalse(reader.getRispostaDCRArrivata());
        toApp.write(" II/RT/42\u0003".getBytes(StandardCharsets.ISO_8859_1));
        toApp.flush();
        waitFor(reader::getRispostaDCRArrivata);
        assertEquals("00 00 00 Hydra II/RT/", reader.getRispostaDCR());
        SerialPortManager.instance().close();
        line.destroy();
    }

    /** A reply of more than 4096 bytes arrives whole, and close() ends the reader thread. */
    @Test
    public void aLongReplyArrivesWholeAndCloseEndsTheReader() throws Exception {
        Process line = serialLine("-");
        SerialPortManager.instance().open(new Device("dev/ttyUSB2", "115200"));
        SerialReadThread reader = SerialPortManager.instance().getReadThread();
        reader.initRispostaDCRArrivata();
        String reply = "00 00 00 " + "LOGO/".repeat(1200);
        OutputStream toApp = line.getOutputStream();
        toApp.write(("\u0002" + reply + "42\u0003").getBytes(StandardCharsets.ISO_8859_1));
        toApp.flush();
        waitFor(reader::getRispostaDCRArrivata);
        assertEquals(reply, reader.getRispostaDCR());
        SerialPortManager.instance().close();
        waitFor(() -> !reader.isAlive());
        line.destroy();
    }
}
