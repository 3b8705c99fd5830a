package com.elmeto.axonfpid_pro_a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import org.junit.Test;

/** The start, the drawer, the connection setup and LEGGI INFO RT. */
public class AppStartTest extends AppTestBase {

    /**
     * Refusal shown for any configuration entry opened before LEGGI INFO RT has read the device.
     */
    private static final String PRIMA = "Acquisire prima le info dalla RT serie 2 G100 con il tasto LEGGI INFO RT!";

    @Test
    public void startShowsInfoRtVersionAndDrawer() {
        assertEquals("INFO RT", title());
        assertEquals("versione: 1.3.0", text(R.id.textView));
        ListView list = activity.findViewById(R.id.multi_nav);
        // Four top-level rows while every group is collapsed, with Info RT first and Esci last.
        assertEquals(4, list.getAdapter().getCount());
        assertEquals(0, position(list, "Info RT"));
        assertEquals(3, position(list, "Esci"));
        // The model field stays empty until LEGGI INFO RT runs.
        assertEquals("", text(R.id.txt_mod1));
    }

    @Test
    public void groupsExpandAndEntriesNeedInfoFirst() {
        ListView list = activity.findViewById(R.id.multi_nav);
        open("Configurazioni");
        // Expanding Configurazioni adds its 14 children to the 4 top rows; tapping it again
        // collapses the list back to 4.
        assertEquals(18, list.getAdapter().getCount());
        open("Configurazioni");
        assertEquals(4, list.getAdapter().getCount());

        open("Intestazione");
        assertEquals(PRIMA, message());
        // The refusal leaves the title at INFO RT, so no screen was opened.
        assertEquals("INFO RT", title());
        open("Invia Comandi SF20");
        assertEquals(PRIMA, message());

        leggiInfo();
        // Pairs of drawer entry and expected title. The first element also serves as the
        // assertion's failure text, and open() expands whichever group holds the entry.
        String[][] screens = {
                {"Intestazione", "Intestazione"}, {"Denominazione", "Denominazione"},
                {"Codici Ateco", "Codici Ateco"}, {"Pie di Scontrino", "Pie di Scontrino"},
                {"Ventilazione IVA", "Ventilazione IVA"}, {"Arrotondamento Centesimi", "Arrotondamento Centesimi"},
                {"Loghi", "Loghi"}, {"Aliquote IVA", "Aliquote IVA"}, {"Reparti", "Reparti"},
                {"Pagamenti", "Pagamenti"}, {"Messaggi", "Messaggi"}, {"Parametri S", "Parametri S"},
                {"Categorie", "Categorie"}, {"Terminali POS", "Terminali POS"},
                {"Invia Comandi SF20", "Invia Comandi SF20"}, {"Gestisci Cloud Sync", "Gestisci Cloud Sync"},
                {"Endpoint TX Corrispettivi", "Endpoint TX Corrispettivi"}, {"Allinea Data RT", "Allinea Data RT"},
                {"Invia Chiusura", "Invia Chiusura"}, {"Leggi Configurazione RT", "Leggi Configurazione RT"},
                {"Invia Configurazione RT", "Invia Configurazione RT"}, {"Cambia Password Tecnico", "Cambia Password Tecnico"}};
        for (String[] screen : screens) {
            open(screen[0]);
            assertEquals(screen[0], screen[1], title());
        }
        // After the read, no entry raised a refusal dialog.
        assertEquals(null, message());
    }

    @Test
    public void setupSavesIpAndPortAndRefusesABadIp() throws Exception {
        // A null menu item opens the connection setup screen, whose fields start from the setup
        // file the base class wrote.
        activity.onOptionsItemSelected(null);
        idle();
        assertEquals("IMPOSTAZIONE CONNESSIONE RT", title());
        assertEquals("127.0.0.1", text(R.id.editTextip));
        assertEquals(String.valueOf(rt.getPort()), text(R.id.editTextpo));

        // An octet of 300 and a non-digit are both refused with the same IP message.
        type(R.id.editTextip, "300.1.2.3");
        press("SALVA");
        assertEquals("Impostare un corretto indirizzo IP della RT!", message());
        type(R.id.editTextip, "192.168.1.a");
        press("SALVA");
        assertEquals("Impostare un corretto indirizzo IP della RT!", message());
        type(R.id.editTextip, "127.0.0.2");
        type(R.id.editTextpo, "");
        press("SALVA");
        assertEquals("Impostare la porta TCPIP selezionata sulla RT!", message());
        // A refused save leaves the file as the base class wrote it.
        assertTrue(readSetup().startsWith("127.0.0.1;"));

        type(R.id.editTextip, "127.0.0.2");
        type(R.id.editTextpo, "9555");
        press("SALVA");
        assertEquals("INFO RT", title());
        // A valid save writes ip;port;type; and returns to INFO RT; the type stays 1 as before.
        assertEquals("127.0.0.2;9555;1;", readSetup());

        // Relaunching reloads the fields from the file; with type 1 stored, the connection-type
        // box is unchecked.
        restart();
        activity.onOptionsItemSelected(null);
        idle();
        assertEquals("127.0.0.2", text(R.id.editTextip));
        assertEquals("9555", text(R.id.editTextpo));
        assertFalse(((android.widget.CheckBox) activity.findViewById(R.id.ck_tipoconn)).isChecked());
    }

    @Test
    public void leggiInfoFillsTheInfoScreenFromTheRt() {
        leggiInfo();
        assertEquals(null, message());
        assertEquals("Hydra II RT", text(R.id.txt_mod1));
        assertEquals("99MTN123456", text(R.id.txt_sn1));
        assertEquals("G100.05.02", text(R.id.txt_fw1));
        assertEquals("F2.01", text(R.id.txt_fwfisc1));
        // This field is only checked for being filled; the other fields have fixed expected values
        // from the server.
        assertNotEquals("", text(R.id.txt_num1));
        assertEquals("0 di 2200", text(R.id.txt_azz1));
    }
}
