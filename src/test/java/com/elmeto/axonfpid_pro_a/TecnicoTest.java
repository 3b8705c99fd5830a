/*
 * Drives the Pannello Tecnico screens and Esci through the running activity against the RT that
 * AppTestBase connects to. Each test checks the dialogs, the texts on screen and the commands the
 * RT last received. The receipt and configuration files live under external storage, and the read
 * and write helpers handle them. The backup, edit and restore helpers chain together: a test saves
 * CONFIGURAZIONE_RT.TXT, changes lines in it, then sends it back. Several tests restart or reopen
 * a screen before checking, so a value is read back from the RT instead of being kept on screen.
 */
package com.elmeto.axonfpid_pro_a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.os.Environment;
import android.view.View;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.TimePicker;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The Pannello Tecnico screens and Esci, and their mends. */
public class TecnicoTest extends AppTestBase {

    /**
     * Path of the configuration backup, relative to external storage; backup writes it, edit
     * changes it and restore sends it.
     */
    private static final String CONF = "BACKUP_RT/CONFIGURAZIONE_RT.TXT";

    @Test
    public void passwordIsAskedAfterARestartAndAnEmptyOneClearsIt() {
        leggiInfo();
        open("Cambia Password Tecnico");
        type(R.id.txt_password, "segreto");
        press("SALVA");
        assertEquals("Cambio Password Tecnico eseguito con successo!", message());
        // After the restart the saved password must be entered for each technician entry; the loop
        // checks that a wrong one shows a toast and leaves the INFO RT screen in place.
        restart();
        leggiInfo();
        for (String entry : new String[]{"Invia Comandi SF20", "Gestisci Cloud Sync", "Endpoint TX Corrispettivi",
                "Allinea Data RT", "Invia Chiusura", "Leggi Configurazione RT", "Invia Configurazione RT"}) {
            // Reset so each check reads the toast of this entry, not one left over from the entry
            // before.
            ShadowToast.reset();
            open(entry);
            password("sbagliata");
            assertEquals("PASSWORD ERRATA!", ShadowToast.getTextOfLatestToast());
            assertEquals("INFO RT", title());
        }
        // The other password is refused too once a custom one has been saved.
        open("Cambia Password Tecnico");
        password("RTaxonmicrelec");
        assertEquals("INFO RT", title());
        open("Cambia Password Tecnico");
        password("segreto");
        assertEquals("Cambia Password Tecnico", title());
        // Saving an empty password removes the prompt, as the entry opened after the next restart
        // shows by appearing with no dialog.
        type(R.id.txt_password, "");
        press("SALVA");
        message();
        restart();
        leggiInfo();
        open("Invia Chiusura");
        assertEquals("Invia Chiusura", title());
    }

    @Test
    public void sf20CommandShowsTheRawReplyAndTheReceiptFileIsSentLineByLine() throws IOException {
        leggiInfo();
        open("Invia Comandi SF20");
        // With the command field empty nothing is sent and the screen asks for a command.
        press("INVIA COMANDO");
        assertEquals("Inserire il comando SF20 da inviare alla RT!", message());
        type(R.id.editcmd, "Q/3");
        press("INVIA COMANDO");
        // The reply is shown raw, code and status fields included.
        assertEquals("00 00 00 CATEGORIA 3/", text(R.id.txt_rispo));
        press("INVIA SCONTRINO");
        // The receipt file is looked up in the SCONTRINO folder; before it exists the send reports
        // it missing.
        assertEquals("File SCONTRINO.TXT non presente nella cartella SCONTRINO!", text(R.id.txt_esitocom));

        write("SCONTRINO/SCONTRINO.TXT", "R/3/ESPRESSO/\r\n</1/0/BUONGIORNO/10\r\n");
        press("INVIA SCONTRINO");
        assertEquals("Invio Scontrino a RT eseguito con successo!", text(R.id.txt_esitocom));
        // Each line of the file goes out as its own command and gains a closing slash; the last
        // one starting with < is the file's second line.
        assertEquals("</1/0/BUONGIORNO/10/", rt.lastCommand("<"));
        // The command field still holds Q/3, so reading category 3 back proves that the file's R/3
        // line reached the RT.
        press("INVIA COMANDO");
        assertEquals("00 00 00 ESPRESSO/", text(R.id.txt_rispo));

        // A blank line between rows is passed over and the send still reports success.
        write("SCONTRINO/SCONTRINO.TXT", "R/3/CAFFE/\r\n\r\n</1/0/ARRIVEDERCI/10\r\n");
        press("INVIA SCONTRINO");
        assertEquals("Invio Scontrino a RT eseguito con successo!", text(R.id.txt_esitocom));
        assertEquals("</1/0/ARRIVEDERCI/10/", rt.lastCommand("<"));
    }

    @Test
    public void cloudSyncToggleIsReadBack() {
        leggiInfo();
        open("Gestisci Cloud Sync");
        // Changing the state is refused until the current one has been read.
        press("CAMBIA STATO");
        assertEquals("Leggere prima l'attuale stato del cloud sync della RT", message());
        press("LEGGI");
        assertEquals("STATO DEL CLOUD SYNC SU RT: DISATTIVO (VALORE 0)", text(R.id.txt_cloudsync));
        press("CAMBIA STATO");
        // The toggle is checked after a restart, so the value 1 comes from the RT and not from the
        // screen.
        restart();
        leggiInfo();
        open("Gestisci Cloud Sync");
        press("LEGGI");
        assertEquals("STATO DEL CLOUD SYNC SU RT: ATTIVO (VALORE 1)", text(R.id.txt_cloudsync));
    }

    @Test
    public void endpointSwitchIsReadBack() {
        String agenzia = "Agenzia delle Entrate - [endpoint: ivaservizi.agenziaentrate.gov.it]";
        String sanita = "Sanità - [endpoint: sanita.finanze.it]";
        // Expected text after the first read and after each answer in turn: a negative answer
        // leaves the endpoint as it is, each positive one switches it, giving agenzia, agenzia,
        // sanita, agenzia.
        String[] shown = {agenzia, agenzia, sanita, agenzia};
        int[] answers = {AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_POSITIVE};
        leggiInfo();
        open("Endpoint TX Corrispettivi");
        press("LEGGI");
        assertEquals(shown[0], text(R.id.txt_endpoint));
        for (int i = 0; i < answers.length; i++) {
            press("CAMBIA ENDPOINT");
            answer(answers[i]);
            press("LEGGI");
            assertEquals(shown[i + 1], text(R.id.txt_endpoint));
        }
    }

    @Test
    public void allineaDataSendsThePickedDateAndTime() {
        leggiInfo();
        open("Allinea Data RT");
        // The day is picked by calling the listener the screen set on the CalendarView, reached by
        // reflection through the view's delegate, as a tap on a day would call it.
        CalendarView calendar = activity.findViewById(R.id.datart);
        CalendarView.OnDateChangeListener picked = ReflectionHelpers.getField(
                ReflectionHelpers.getField(calendar, "mDelegate"), "mOnDateChangeListener");
        // Months count from 0 here, so month 2 goes out as 03 in the field 150324, and 9 and 5 set
        // below go out as 090500.
        picked.onSelectedDayChange(calendar, 2024, 2, 15);
        TimePicker time = activity.findViewById(R.id.txt_time);
        time.setHour(9);
        time.setMinute(5);
        press("ALLINEA DATA RT");
        assertEquals("Invio della Data su RT eseguito con successo!", message());
        assertEquals("T/150324/090500/", rt.lastCommand("T"));
    }

    @Test
    public void chiusuraAddsOneClosure() {
        leggiInfo();
        // The closure count starts at 0 on the RT.
        assertEquals("0 di 2200", text(R.id.txt_azz1));
        open("Invia Chiusura");
        press("INVIA CHIUSURA");
        // A negative answer sends nothing; only the positive one below closes the day, which the
        // count of 1 confirms once Info RT is read again.
        answer(AlertDialog.BUTTON_NEGATIVE);
        press("INVIA CHIUSURA");
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Invio chiusura giornaliera a RT eseguito con successo!", message());
        open("Info RT");
        leggiInfo();
        assertEquals("1 di 2200", text(R.id.txt_azz1));
    }

    @Test
    public void backupHoldsWhatTheScreensSent() throws IOException {
        leggiInfo();
        open("Categorie");
        press("LEGGI");
        // The backup below stores the category padded with spaces, ESPRESSO followed by spaces up
        // to 20 characters.
        type(R.id.txt_cat3, "ESPRESSO");
        press("INVIA");
        open("Codici Ateco");
        press("LEGGI");
        type(R.id.codate1, "561000");
        type(R.id.descate1, "BAR");
        press("INVIA");
        String file = backup();
        // The file opens with the RT model, its firmware and the app version, each ending in a
        // semicolon, and its lines end with CRLF.
        assertTrue(file.startsWith("Hydra II RT;G100.05.02;axonFPiD_Pro_A versione: 1.3.0;\r\n"));
        assertTrue(file.contains("\r\nCATEGORIA3=ESPRESSO            ;\r\n"));
        // Only the first ATECO pair was typed; the second keeps code 000000 and, having an empty
        // description, is named ATECO-2.
        assertTrue(file.contains("\r\nATECO_CODICI=561000;000000;"));
        assertTrue(file.contains("\r\nATECO_DESCRIZIONI=BAR;ATECO-2;"));
    }

    @Test
    public void restoreOfTheEditedFileIsReadBackAndAnotherModelsFileIsRefused() throws IOException {
        leggiInfo();
        backup();
        // The backup holds the category padded to 20 characters, while the edited line sent back
        // need not be padded.
        edit("CATEGORIA3=CATEGORIA 3         ;", "CATEGORIA3=CAPPUCCINO;");
        edit("ARROTONDAMENTO=0;", "ARROTONDAMENTO=1;");
        assertEquals("Attenzione! Invio del file CONFIGURAZIONE_RT.TXT alla RT eseguito con successo!", restore());
        open("Categorie");
        press("LEGGI");
        assertEquals("CAPPUCCINO", text(R.id.txt_cat3));
        open("Arrotondamento Centesimi");
        press("LEGGI");
        assertEquals("ARROTONDAMENTO CENTESIMI ATTIVO SULLA RT", text(R.id.txt_arro1));

        // With another model named in the first line the file is refused, and category 3 staying
        // CAPPUCCINO shows that none of its lines was sent.
        edit("Hydra II RT;", "Altro RT;");
        edit("CATEGORIA3=CAPPUCCINO;", "CATEGORIA3=LATTE;");
        assertEquals("Attenzione! Il file CONFIGURAZIONE_RT.TXT è stato generato su un modello di RT diverso"
                + " dalla RT connessa!", restore());
        open("Categorie");
        press("LEGGI");
        assertEquals("CAPPUCCINO", text(R.id.txt_cat3));
    }

    @Test
    public void esciAsksAndSiClosesTheConnectionAndFinishes() {
        open("Esci");
        // The confirmation is the latest message, so it is taken from the end of the list.
        assertEquals("Si conferma l'uscita?", messages().get(messages().size() - 1));
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
        open("Esci");
        answer(AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
        // A confirmed exit also clears the connection flag the activity keeps.
        assertFalse(ReflectionHelpers.<Boolean>getField(activity, "ConnessioneOK"));
    }

    /** Mend: an empty ATECO description is saved under its pair's number. */
    @Test
    public void backupNamesEmptyAtecoDescriptionsByTheirPair() throws IOException {
        leggiInfo();
        open("Invia Comandi SF20");
        // Twelve ATECO pairs with code 000000 and an empty description are written raw through the
        // SF20 screen, so the backup must name them ATECO-1 to ATECO-12.
        type(R.id.editcmd, "\\/21/" + "000000//".repeat(12));
        press("INVIA COMANDO");
        StringBuilder names = new StringBuilder("\r\nATECO_DESCRIZIONI=");
        for (int n = 1; n <= 12; n++) {
            names.append("ATECO-").append(n).append(';');
        }
        assertTrue(backup().contains(names + "\r\n"));
    }

    /** Mend: a maximum quantity without a point keeps its 3 characters in the restore. */
    @Test
    public void restoreKeepsAThreeDigitMaxQuantity() throws IOException {
        leggiInfo();
        backup();
        // The maximum quantity becomes 100, with no decimal point, and must be read back with all
        // 3 characters.
        edit("MASSIMALI_S=999999.99;999.99;", "MASSIMALI_S=999999.99;100;");
        restore();
        open("Parametri S");
        press("LEGGI");
        assertEquals("100", text(R.id.txt_maxqta));
    }

    /** Mend: a setting on the file's last line is sent (ETHERNET, once the lines after it are cut). */
    @Test
    public void restoreSendsTheSettingOnTheLastLine() throws IOException {
        leggiInfo();
        String file = backup();
        // The file is cut just before the CRLF that opens the DHCP line, so the line before it
        // becomes the last and has no line ending.
        write(CONF, file.substring(0, file.indexOf("\r\nDHCP (")));
        assertEquals("Attenzione! Invio del file CONFIGURAZIONE_RT.TXT alla RT eseguito con successo!", restore());
        // The RT must have received the command built from that last line; only its start is
        // compared.
        assertTrue(rt.lastCommand("\\/1").startsWith("\\/1/9101/0/0//"));
    }

    /** Mends: with no connection, receipt, backup and restore fail. */
    @Test
    public void withTheRtGoneReceiptBackupAndRestoreDoNotReportSuccess() throws IOException {
        leggiInfo();
        String saved = backup();
        write("SCONTRINO/SCONTRINO.TXT", "R/3/ESPRESSO/\r\n");
        open("Invia Comandi SF20");
        // Pausing and resuming around closing the RT brings the screen back with nothing
        // listening, so the actions below meet a lost connection.
        controller.pause();
        rt.close();
        controller.resume();
        press("INVIA SCONTRINO");
        assertEquals("Attenzione!! Invio Scontrino a RT non riuscito!", text(R.id.txt_esitocom));
        assertEquals("Impossibile eseguire la lettura della configurazione RT!", backupMessage());
        // A failed backup leaves the file from the earlier one untouched.
        assertEquals(saved, read(CONF));
        assertEquals("Impossibile eseguire la scrittura della configurazione RT!", restore());
    }

    private static void password(String text) {
        // The password prompt is the latest dialog; its text field is found by type.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) findView(dialog, view -> view instanceof EditText)).setText(text);
        answer(AlertDialog.BUTTON_POSITIVE);
    }

    /** Leggi configurazione RT and OK; the closing message. */
    private String backupMessage() {
        open("Leggi Configurazione RT");
        press("LEGGI CONFIGURAZIONE RT");
        // The OK answers the confirmation dialog that the press opens.
        answer(AlertDialog.BUTTON_POSITIVE);
        return message();
    }

    /** A successful Leggi configurazione RT; the file it wrote. */
    private String backup() throws IOException {
        // Fails the test unless the save reported success, so callers can rely on the file having
        // just been written.
        assertEquals("Attenzione! Salvataggio del file CONFIGURAZIONE_RT.TXT nella cartella BACKUP_RT eseguito"
                + " con successo!", backupMessage());
        return read(CONF);
    }

    /** Invia configurazione RT and OK; the closing message. */
    private String restore() {
        open("Invia Configurazione RT");
        press("INVIA CONFIGURAZIONE RT");
        answer(AlertDialog.BUTTON_POSITIVE);
        return message();
    }

    private static void edit(String from, String to) throws IOException {
        String file = read(CONF);
        // The searched text is the failure message, so a line missing from the backup is named;
        // replace changes every occurrence.
        assertTrue(from, file.contains(from));
        write(CONF, file.replace(from, to));
    }

    private static String read(String path) throws IOException {
        // Paths are under external storage and the bytes are decoded as UTF-8, the charset write
        // also uses.
        return new String(Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), path).toPath()),
                StandardCharsets.UTF_8);
    }

    private static void write(String path, String text) throws IOException {
        // Files.write creates the file or truncates an existing one, so the new text replaces it
        // whole.
        Files.write(new File(Environment.getExternalStorageDirectory(), path).toPath(), text.getBytes(StandardCharsets.UTF_8));
    }
}
