/*
 * Exercises seven configuration screens, each after LEGGI INFO RT: read from the local RT server,
 * edit fields, send, and read again to see the values come back. Validation is checked by leaving
 * one field wrong at a time, so the order of the refusals shows the order in which each screen
 * validates. Reparti and Pagamenti read and send on a worker thread, so their steps go through
 * worker(), which polls the progress bar and the list of shown dialogs. The last four tests cover
 * a rate the spinner does not list, overlapping reads, the type 5 refusal text, and a maximum
 * quantity without a decimal point.
 */
package com.elmeto.axonfpid_pro_a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;

/** Aliquote IVA, Reparti, Pagamenti, Messaggi, Parametri S, Categorie, Terminali POS. */
public class ConfigurazioniBTest extends AppTestBase {

    /** INVIA, then the message it shows. */
    private String send() {
        // The dialog text is read and dismissed, so the next send starts with no dialog showing.
        press("INVIA");
        return message();
    }

    /**
     * Clicking a table row loads that entry into the edit fields; for example, row 3 of Reparti
     * fills the number and description.
     */
    private void tap(int row) {
        activity.findViewById(row).performClick();
        idle();
    }

    /** A read or send on the worker thread: its progress bar shows, then hides, then its message. */
    private void worker(String button, int bar, String done) {
        // messages() counts dismissed dialogs as well, so a count above this one is the first sign
        // that the worker's result dialog was shown.
        int before = messages().size();
        press(button);
        // Waiting for the bar to appear first keeps the GONE check from passing before the worker
        // has started.
        waitFor(() -> activity.findViewById(bar).getVisibility() == View.VISIBLE);
        waitFor(() -> activity.findViewById(bar).getVisibility() == View.GONE && messages().size() > before);
        assertEquals(done, message());
    }

    @Test
    public void aliquoteIvaReadChangedAndSentComeBack() {
        leggiInfo();
        open("Aliquote IVA");
        press("LEGGI");
        assertEquals("1", text(R.id.txt_alipos1));
        assertEquals(5, selected(R.id.spin_aliali1));          // 22%
        assertEquals(1, selected(R.id.spin_aliali5));          // 0%
        select(R.id.spin_aliali1, 4);                          // 10%
        select(R.id.spin_alinat5, 4);                          // N4
        select(R.id.spin_aliate2, 7);
        select(R.id.spin_aliali3, 0);
        // Position 3 with no rate selected (index 0) is refused before anything is sent.
        assertEquals("Selezionare l'Aliquota IVA in posizione 3!", send());
        select(R.id.spin_aliali3, 1);
        // The rate at index 1 needs a nature of exemption, so the send is refused until
        // spin_alinat3 is set.
        assertEquals("Selezionare la Natura di esenzione per l'Aliquota IVA in posizione 3!", send());
        select(R.id.spin_alinat3, 3);                          // N3
        assertEquals("Invio Aliquote IVA eseguito con successo!", send());
        // A successful send clears the screen, so the following LEGGI must refill it.
        assertEquals(0, selected(R.id.spin_aliali1));

        // The read-back shows every change, including the nature of position 5, whose rate stayed
        // at index 1.
        press("LEGGI");
        assertEquals(4, selected(R.id.spin_aliali1));
        assertEquals(7, selected(R.id.spin_aliate2));
        assertEquals(1, selected(R.id.spin_aliali3));
        assertEquals(3, selected(R.id.spin_alinat3));
        assertEquals(4, selected(R.id.spin_alinat5));
    }

    @Test
    public void repartiPickedEditedAndSentShowInTheTable() {
        leggiInfo();
        open("Reparti");
        // Sixty departments are read on the worker thread; row 60 shows its default description.
        worker("LEGGI", R.id.progressBar, "Lettura di 60 reparti eseguita con successo!");
        assertEquals("REPARTO 60", text(R.id.txt_repdesc60));
        // Sending before a table row is picked is refused.
        assertEquals("Selezionare nell'elenco il reparto da modificare e inviare!", send());
        tap(R.id.tablereg3);
        assertEquals("3", text(R.id.txt_repn1));
        assertEquals("REPARTO 3", text(R.id.txt_repd1));
        // Validation runs description, VAT rate, type, then category, with one refusal per send.
        type(R.id.txt_repd1, "");
        assertEquals("Indicare la descrizione del Reparto!", send());
        type(R.id.txt_repd1, "FRUTTA/VERDURA");
        select(R.id.spin_repi1, 0);
        assertEquals("Specificare l'Aliquota IVA per il Reparto!", send());
        select(R.id.spin_repi1, 2);
        select(R.id.spin_rept1, 0);
        assertEquals("Specificare il tipo di Reparto ovvero se BENE o SERVIZIO!", send());
        select(R.id.spin_rept1, 2);                            // SERVIZIO
        select(R.id.spin_repc, 0);
        assertEquals("Specificare la Categoria associata al Reparto!", send());
        select(R.id.spin_repc, 7);
        // The comma in 1,50 is accepted and comes back as a point.
        type(R.id.txt_repp1_1, "1,50");
        type(R.id.txt_repm1, "99.00");
        check(R.id.ck_rept4, true);
        select(R.id.spin_repom, 1);                            // SI
        worker("INVIA", R.id.progressBar, "Reparto inviato con successo alla RT!");

        // The slash typed in the description comes back as a tilde, and the table shows VAT
        // spinner index 2 as the number 2.
        assertEquals("FRUTTA~VERDURA", text(R.id.txt_repdesc3));
        assertEquals("2", text(R.id.txt_repiva3));
        assertEquals("SERVIZIO", text(R.id.txt_reptipo3));
        // Picking row 3 again reloads the sent price, maximum, category, second spinner and
        // checkbox.
        tap(R.id.tablereg3);
        assertEquals("1.50", text(R.id.txt_repp1_1));
        assertEquals("99.00", text(R.id.txt_repm1));
        assertEquals(7, selected(R.id.spin_repc));
        assertEquals(1, selected(R.id.spin_repom));
        assertTrue(checked(R.id.ck_rept4));
    }

    @Test
    public void pagamentiPickedEditedAndSentShowInTheTable() {
        leggiInfo();
        open("Pagamenti");
        // Twenty payments are read on the worker thread, using the payments' own progress bar.
        worker("LEGGI", R.id.progressBarP, "Lettura dei 20 pagamenti eseguita con successo!");
        assertEquals("BANCOMAT", text(R.id.txt_pagdesc3));
        assertEquals("Elettronico", text(R.id.txt_pagtip3));
        assertEquals("Selezionare nell'elenco il pagamento da modificare e inviare!", send());
        tap(R.id.tablepag12);
        assertEquals("12", text(R.id.txt_pagn1));
        // Row 12 starts out inactive.
        assertEquals("disattivo", text(R.id.txt_pagstat12));
        // Refusals come in order: type, description, a description that does not fit the type,
        // then D/M.
        select(R.id.spin_pagt1, 0);
        assertEquals("Specificare il tipo di pagamento!", send());
        select(R.id.spin_pagt1, 2);                            // Elettronico
        select(R.id.spin_pagd1, 0);
        assertEquals("Specificare la descrizione del pagamento!", send());
        select(R.id.spin_pagd1, 1);                            // CONTANTI
        // CONTANTI does not fit type Elettronico, and the message lists the allowed descriptions.
        assertEquals("Descrizione errata! Il pagamento di tipo Elettronico prevede come descrizione BANCOMAT, CARTA DI CREDITO, BONIFICO o POS!", send());
        select(R.id.spin_pagd1, 7);                            // POS
        select(R.id.spin_pagdm1, 0);
        assertEquals("Selezionare D/M ovvero Discount / Markup se SI o NO!", send());
        select(R.id.spin_pagdm1, 1);                           // SI
        // Only the first four characters of POSNET come back.
        type(R.id.txt_pagb1, "POSNET");
        select(R.id.spin_pagpos1, 2);
        check(R.id.ck_pags1, true);
        check(R.id.ck_pagp3, true);
        worker("INVIA", R.id.progressBarP, "Pagamento inviato con successo alla RT!");

        assertEquals("POS", text(R.id.txt_pagdesc12));
        assertEquals("Elettronico", text(R.id.txt_pagtip12));
        // After the send, row 12 shows as active.
        assertEquals("attivo", text(R.id.txt_pagstat12));
        tap(R.id.tablepag12);
        assertEquals(7, selected(R.id.spin_pagd1));
        assertEquals("POSN", text(R.id.txt_pagb1));
        assertEquals(1, selected(R.id.spin_pagdm1));
        assertEquals(2, selected(R.id.spin_pagpos1));
        assertTrue(checked(R.id.ck_pagp3));
    }

    @Test
    public void messaggiSendsTheMessageAndTheDate() {
        leggiInfo();
        open("Messaggi");
        // With no text typed, the message is refused first.
        press("INVIA MESSAGGIO");
        assertEquals("Inserire il messaggio da inviare alla RT!", message());
        type(R.id.txt_mes1, "SALDI 2/3");
        type(R.id.txt_messec1, "");
        press("INVIA MESSAGGIO");
        assertEquals("Inserire tempo di scorrimento del messaggio in secondi da inviare alla RT!", message());
        // Both an empty scroll time and an eleven-digit one are refused.
        type(R.id.txt_messec1, "99999999999");
        press("INVIA MESSAGGIO");
        assertEquals("Inserire tempo di scorrimento del messaggio in secondi da inviare alla RT!", message());
        type(R.id.txt_messec1, "08");
        press("INVIA MESSAGGIO");
        assertEquals("Invio del messaggio alla RT eseguito con successo!", message());
        // 08 is sent as 8, and the slash in the text goes out as a tilde because slashes separate
        // the fields. lastCommand returns the server's latest command starting with the given
        // prefix.
        assertEquals("</1/0/SALDI 2~3/8/", rt.lastCommand("<"));
        press("INVIA DATA E ORA");
        assertEquals("Invio della data ora come messaggio alla RT eseguito con successo!", message());
        // The date and time go out with an empty text field.
        assertEquals("</1/1//15/", rt.lastCommand("<"));
    }

    @Test
    public void parametriSReadChangedAndSentComeBack() {
        leggiInfo();
        open("Parametri S");
        press("LEGGI");
        assertEquals("999.99", text(R.id.txt_maxqta));
        assertEquals("CASSA 1", text(R.id.txt_ecrnom));
        assertEquals(1, selected(R.id.spin_stat));
        select(R.id.spin_stat, 2);
        select(R.id.spin_cass1, 2);
        // The comma in 1500,00 is accepted, while an empty daily total is refused.
        type(R.id.txt_maximpo, "1500,00");
        type(R.id.txt_maxgio, "");
        assertEquals("Indicare il massimo totale giornaliero!", send());
        type(R.id.txt_maxgio, "50000.00");
        type(R.id.txt_ecrnom, "BANCO BAR");
        type(R.id.txt_prtint, "5");
        assertEquals("Invio Parametri S alla RT eseguito con successo!", send());
        // A successful send clears the fields, so the read below must refill them.
        assertEquals("", text(R.id.txt_maximpo));

        press("LEGGI");
        assertEquals(2, selected(R.id.spin_stat));
        // spin_pezzi was never changed and reads back as 1.
        assertEquals(1, selected(R.id.spin_pezzi));
        assertEquals(2, selected(R.id.spin_cass1));
        assertEquals("1500.00", text(R.id.txt_maximpo));
        assertEquals("50000.00", text(R.id.txt_maxgio));
        assertEquals("BANCO BAR", text(R.id.txt_ecrnom));
        assertEquals("5", text(R.id.txt_prtint));
    }

    @Test
    public void categorieReadAndSentComeBack() {
        leggiInfo();
        open("Categorie");
        press("INVIA");
        // Sending before a read is refused.
        assertEquals("Leggere prima dalla RT le Categorie!", message());
        press("LEGGI");
        assertEquals("CATEGORIA 20", text(R.id.txt_cat20));
        type(R.id.txt_cat1, "BEVANDE");
        type(R.id.txt_cat20, "PANE/DOLCI");
        assertEquals("Invio Categorie a RT eseguito con successo!", send());
        press("LEGGI");
        assertEquals("BEVANDE", text(R.id.txt_cat1));
        assertEquals("CATEGORIA 2", text(R.id.txt_cat2));
        // Untouched categories keep their defaults, and the slash comes back as a tilde.
        assertEquals("PANE~DOLCI", text(R.id.txt_cat20));
    }

    @Test
    public void terminaliPosReadAndSentComeBackAndBadIpOrPortRefused() {
        leggiInfo();
        open("Terminali POS");
        press("LEGGI");
        assertEquals("192.168.1.203", text(R.id.txt_ippos3));
        // Octet 300 is refused, and the message names the POS row.
        type(R.id.txt_ippos2, "10.0.300.1");
        assertEquals("Indicare un corretto indirizzo IP per il POS 2!", send());
        type(R.id.txt_ippos2, "10.0.0.42");
        // Port 70000 and a port containing a letter are refused; 0800 is accepted and comes back
        // as 800.
        type(R.id.txt_portapos3, "70000");
        assertEquals("Indicare un corretta numero di porta per il POS 3!", send());
        type(R.id.txt_portapos3, "50a0");
        assertEquals("Indicare un corretta numero di porta per il POS 3!", send());
        type(R.id.txt_portapos3, "0800");
        // A timeout containing a letter is refused, while an empty one is accepted.
        type(R.id.txt_timeoutpos2, "2m");
        assertEquals("Indicare un corretto timeout per il POS 2!", send());
        type(R.id.txt_timeoutpos2, "");
        type(R.id.txt_descpos1, "POS BANCA");
        type(R.id.txt_idtermpos2, "12345678");
        type(R.id.txt_descpos2, "BAR/CASSA");
        type(R.id.txt_timeoutpos3, "60");
        assertEquals("Invio dei parametri POS alla RT eseguito con successo!", send());
        press("LEGGI");
        assertEquals("POS BANCA", text(R.id.txt_descpos1));
        assertEquals("10.0.0.42", text(R.id.txt_ippos2));
        assertEquals("BAR~CASSA", text(R.id.txt_descpos2));
        assertEquals("12345678", text(R.id.txt_idtermpos2));
        assertEquals("800", text(R.id.txt_portapos3));
        assertEquals("60", text(R.id.txt_timeoutpos3));
    }

    /** Mend: a rate with decimals the screen does not list gives a message, not a crash. */
    @Test
    public void aliquoteIvaWithAnUnlistedDecimalRateGiveAMessage() {
        leggiInfo();
        open("Invia Comandi SF20");
        // A raw command sent through Invia Comandi SF20 sets a decimal rate that the Aliquote IVA
        // spinners do not list.
        type(R.id.editcmd, "b/22.00/7.30/");
        press("INVIA COMANDO");
        open("Aliquote IVA");
        press("LEGGI");
        // The read stops with a message, and the first spinner stays at index 5, as in the normal
        // read.
        assertEquals("Operazione abbandonata! Errore nella lettura delle Aliquote IVA!", message());
        assertEquals(5, selected(R.id.spin_aliali1));
    }

    /** Mend: categories read while the payments' worker reads; neither gets the other's replies. */
    @Test
    public void categorieReadDuringThePagamentiReadGetTheirOwnReplies() {
        leggiInfo();
        open("Pagamenti");
        // This LEGGI starts the payments' worker; the categories read below then runs while the
        // worker is still going.
        press("LEGGI");
        open("Categorie");
        press("LEGGI");
        // Once the payments' success dialog has been shown, every category field must hold its own
        // default text and none may hold payment data.
        waitFor(() -> messages().contains("Lettura dei 20 pagamenti eseguita con successo!"));
        for (int n = 1; n <= 20; n++) {
            assertEquals("CATEGORIA " + n, text(activity.getResources().getIdentifier("txt_cat" + n, "id", activity.getPackageName())));
        }
        open("Pagamenti");
        press("LEGGI");
        // The second payments read ends with a new dialog beyond the first, and row 3 still gets
        // BANCOMAT.
        waitFor(() -> messages().size() > 1);
        assertEquals("BANCOMAT", text(R.id.txt_pagdesc3));
    }

    /** Mend: the refusal for type 5 names type 5, not type 4. */
    @Test
    public void pagamentoOfType5WithAWrongDescriptionNamesType5() {
        leggiInfo();
        open("Pagamenti");
        worker("LEGGI", R.id.progressBarP, "Lettura dei 20 pagamenti eseguita con successo!");
        // Row 8 is loaded, then type index 5 is paired with CONTANTI so that the mismatch refusal
        // fires.
        tap(R.id.tablepag8);
        select(R.id.spin_pagt1, 5);                            // Non riscosso ticket
        select(R.id.spin_pagd1, 1);                            // CONTANTI
        assertEquals("Descrizione errata! Il pagamento di tipo Non riscosso ticket prevede come descrizione BUONO PASTO o BUONO CELIACHIA!", send());
    }

    /** Mend: a maximum quantity with no decimal point is sent whole ("100", not "10"). */
    @Test
    public void parametriSMaxQuantityWithoutPointIsSentWhole() {
        leggiInfo();
        open("Parametri S");
        press("LEGGI");
        // The value is typed with no decimal point, and the read-back must show 100 unchanged.
        type(R.id.txt_maxqta, "100");
        assertEquals("Invio Parametri S alla RT eseguito con successo!", send());
        press("LEGGI");
        assertEquals("100", text(R.id.txt_maxqta));
    }
}
