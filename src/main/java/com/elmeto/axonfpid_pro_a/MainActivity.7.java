package com.elmeto.axonfpid_pro_a;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Activity that reads and writes RT settings as "/"-separated command strings. Actions that write
 * a setting require the matching read to have succeeded first, as tracked by the Letto* flags.
 */
public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * variabile che indica se è stata effettuata la connessione con la RT
     */
    private boolean ConnessioneOK;

    /**
     * variabile che indica se precedentemente è stata effettuata la lettura dei Codici Ateco dalla RT
     */
    private Boolean LettoCodiciAteco;
    /**
     * variabile che indica se precedentemente è stata effettuata la lettura dello stato di attivazione
     * dell'arrotondamento centesimi dalla RT
     */
    private Boolean LettoArrotondamento;
    /**
     * variabile che indica se precedentemente è stata effettuata la lettura dei parametri POS dalla RT
     */
    private Boolean LettoPOS;

    /**
     * Risposta completa restituita dalla stampante
     */
    private String RispostaCompleta;

    /**
     * invia alla RT i 12 codici Ateco con le relative descrizioni,
     * usando valori predefiniti per i campi vuoti
     */
    private void InviaCodiciAteco() {
        String RepartiAteco;
        String CodATECO1 = ((TextInputEditText)findViewById(R.id.codate1)).getText().toString().trim();
        if(CodATECO1.length() == 0) {
            CodATECO1 = "000000";
        }
        String DescATECO1 = ((TextInputEditText)findViewById(R.id.descate1)).getText().toString().trim();
        if(DescATECO1.length() == 0) {
            DescATECO1 = "ATECO-1";
        }
        // Each of the 12 pairs is appended as code "/" description "/". With only the first pair
        // filled as "123456" and "BAR", the command starts "\/21/123456/BAR/000000/ATECO-2/" and
        // ends "000000/ATECO-12/". A slash inside a description is sent as typed.
        RepartiAteco = "\\/21/" + CodATECO1 + "/" + DescATECO1 + "/";
        String CodATECO2 = ((TextInputEditText)findViewById(R.id.codate2)).getText().toString().trim();
        if(CodATECO2.length() == 0) {
            CodATECO2 = "000000";
        }
        String DescATECO2 = ((TextInputEditText)findViewById(R.id.descate2)).getText().toString().trim();
        if(DescATECO2.length() == 0) {
            DescATECO2 = "ATECO-2";
        }
        RepartiAteco = RepartiAteco + CodATECO2 + "/" + DescATECO2 + "/";
        String CodATECO3 = ((TextInputEditText)findViewById(R.id.codate3)).getText().toString().trim();
        if(CodATECO3.length() == 0) {
            CodATECO3 = "000000";
        }
        String DescATECO3 = ((TextInputEditText)findViewById(R.id.descate3)).getText().toString().trim();
        if(DescATECO3.length() == 0) {
            DescATECO3 = "ATECO-3";
        }
        RepartiAteco = RepartiAteco + CodATECO3 + "/" + DescATECO3 + "/";
        String CodATECO4 = ((TextInputEditText)findViewById(R.id.codate4)).getText().toString().trim();
        if(CodATECO4.length() == 0) {
            CodATECO4 = "000000";
        }
        String DescATECO4 = ((TextInputEditText)findViewById(R.id.descate4)).getText().toString().trim();
        if(DescATECO4.length() == 0) {
            DescATECO4 = "ATECO-4";
        }
        RepartiAteco = RepartiAteco + CodATECO4 + "/" + DescATECO4 + "/";
        String CodATECO5 = ((TextInputEditText)findViewById(R.id.codate5)).getText().toString().trim();
        if(CodATECO5.length() == 0) {
            CodATECO5 = "000000";
        }
        String DescATECO5 = ((TextInputEditText)findViewById(R.id.descate5)).getText().toString().trim();
        if(DescATECO5.length() == 0) {
            DescATECO5 = "ATECO-5";
        }
        RepartiAteco = RepartiAteco + CodATECO5 + "/" + DescATECO5 + "/";
        String CodATECO6 = ((TextInputEditText)findViewById(R.id.codate6)).getText().toString().trim();
        if(CodATECO6.length() == 0) {
            CodATECO6 = "000000";
        }
        String DescATECO6 = ((TextInputEditText)findViewById(R.id.descate6)).getText().toString().trim();
        if(DescATECO6.length() == 0) {
            DescATECO6 = "ATECO-6";
        }
        RepartiAteco = RepartiAteco + CodATECO6 + "/" + DescATECO6 + "/";
        String CodATECO7 = ((TextInputEditText)findViewById(R.id.codate7)).getText().toString().trim();
        if(CodATECO7.length() == 0) {
            CodATECO7 = "000000";
        }
        String DescATECO7 = ((TextInputEditText)findViewById(R.id.descate7)).getText().toString().trim();
        if(DescATECO7.length() == 0) {
            DescATECO7 = "ATECO-7";
        }
        RepartiAteco = RepartiAteco + CodATECO7 + "/" + DescATECO7 + "/";
        String CodATECO8 = ((TextInputEditText)findViewById(R.id.codate8)).getText().toString().trim();
        if(CodATECO8.length() == 0) {
            CodATECO8 = "000000";
        }
        String DescATECO8 = ((TextInputEditText)findViewById(R.id.descate8)).getText().toString().trim();
        if(DescATECO8.length() == 0) {
            DescATECO8 = "ATECO-8";
        }
        RepartiAteco = RepartiAteco + CodATECO8 + "/" + DescATECO8 + "/";
        String CodATECO9 = ((TextInputEditText)findViewById(R.id.codate9)).getText().toString().trim();
        if(CodATECO9.length() == 0) {
            CodATECO9 = "000000";
        }
        String DescATECO9 = ((TextInputEditText)findViewById(R.id.descate9)).getText().toString().trim();
        if(DescATECO9.length() == 0) {
            DescATECO9 = "ATECO-9";
        }
        RepartiAteco = RepartiAteco + CodATECO9 + "/" + DescATECO9 + "/";
        String CodATECO10 = ((TextInputEditText)findViewById(R.id.codate10)).getText().toString().trim();
        if(CodATECO10.length() == 0) {
            CodATECO10 = "000000";
        }
        String DescATECO10 = ((TextInputEditText)findViewById(R.id.descate10)).getText().toString().trim();
        if(DescATECO10.length() == 0) {
            DescATECO10 = "ATECO-10";
        }
        RepartiAteco = RepartiAteco + CodATECO10 + "/" + DescATECO10 + "/";
        String CodATECO11 = ((TextInputEditText)findViewById(R.id.codate11)).getText().toString().trim();
        if(CodATECO11.length() == 0) {
            CodATECO11 = "000000";
        }
        String DescATECO11 = ((TextInputEditText)findViewById(R.id.descate11)).getText().toString().trim();
        if(DescATECO11.length() == 0) {
            DescATECO11 = "ATECO-11";
        }
        RepartiAteco = RepartiAteco + CodATECO11 + "/" + DescATECO11 + "/";
        String CodATECO12 = ((TextInputEditText)findViewById(R.id.codate12)).getText().toString().trim();
        if(CodATECO12.length() == 0) {
            CodATECO12 = "000000";
        }
        String DescATECO12 = ((TextInputEditText)findViewById(R.id.descate12)).getText().toString().trim();
        if(DescATECO12.length() == 0) {
            DescATECO12 = "ATECO-12";
        }
        RepartiAteco = RepartiAteco + CodATECO12 + "/" + DescATECO12 + "/";
        // The flag is checked again after InitComm, so the command is sent only if the connection
        // flag is true by then. The same pattern is used by every action in this class.
        if (!ConnessioneOK) {
            InitComm(true);
        }
        if (ConnessioneOK) {
            // The fields are cleared only when the send reports success. On failure, the typed
            // values stay in the form.
            if(InviaComando(RepartiAteco,true)) {
                ((TextInputEditText) findViewById(R.id.codate1)).setText("");
                ((TextInputEditText) findViewById(R.id.descate1)).setText("");
                ((TextInputEditText) findViewById(R.id.codate2)).setText("");
                ((TextInputEditText) findViewById(R.id.descate2)).setText("");
                ((TextInputEditText) findViewById(R.id.codate3)).setText("");
                ((TextInputEditText) findViewById(R.id.descate3)).setText("");
                ((TextInputEditText) findViewById(R.id.codate4)).setText("");
                ((TextInputEditText) findViewById(R.id.descate4)).setText("");
                ((TextInputEditText) findViewById(R.id.codate5)).setText("");
                ((TextInputEditText) findViewById(R.id.descate5)).setText("");
                ((TextInputEditText) findViewById(R.id.codate6)).setText("");
                ((TextInputEditText) findViewById(R.id.descate6)).setText("");
                ((TextInputEditText) findViewById(R.id.codate7)).setText("");
                ((TextInputEditText) findViewById(R.id.descate7)).setText("");
                ((TextInputEditText) findViewById(R.id.codate8)).setText("");
                ((TextInputEditText) findViewById(R.id.descate8)).setText("");
                ((TextInputEditText) findViewById(R.id.codate9)).setText("");
                ((TextInputEditText) findViewById(R.id.descate9)).setText("");
                ((TextInputEditText) findViewById(R.id.codate10)).setText("");
                ((TextInputEditText) findViewById(R.id.descate10)).setText("");
                ((TextInputEditText) findViewById(R.id.codate11)).setText("");
                ((TextInputEditText) findViewById(R.id.descate11)).setText("");
                ((TextInputEditText) findViewById(R.id.codate12)).setText("");
                ((TextInputEditText) findViewById(R.id.descate12)).setText("");
                // The read flag is set to false after a successful send.
                LettoCodiciAteco = false;
                DaiMessaggio("Invio Codici Ateco eseguito con successo!");
            }
        }
    }

    /**
     * legge la ventilazione IVA dalla RT
     * @param view a cui è associato l'evento
     */
    public void onClickleggivent(View view) {
        ((TextView)findViewById(R.id.txt_ventiva1)).setText("");
        if (!ConnessioneOK) {
            InitComm(true);
        }
        if (ConnessioneOK) {
            if(InviaComando(",/16/",true)) {
                // The first 9 characters of the reply are skipped, and field 4 of what follows is
                // the flag. Only "1" counts as active. A reply shorter than 9 characters, or with
                // fewer than five fields, throws here.
                String VENT = RispostaCompleta.substring(9);
                String[] RispostaSplittata = VENT.split("/");
                String appo = RispostaSplittata[4];
                if(appo.equals("1")) {
                    VENT = "VENTILAZIONE IVA ATTIVA (almeno un Reparto)";
                } else {
                    VENT = "VENTILAZIONE IVA NON ATTIVA SULLA RT";
                }
                ((TextView)findViewById(R.id.txt_ventiva1)).setText(VENT);
            }
        }
    }

    /**
     * legge lo stato attivazione dell'arrotondamento centesimi
     * @param view a cui è associato l'evento
     */
    public void onClickleggiarro(View view) {
        ((TextView)findViewById(R.id.txt_arro1)).setText("");
        if (!ConnessioneOK) {
            InitComm(true);
        }
        if (ConnessioneOK) {
            if(InviaComando(",/96/",true)) {
                String ARRO = RispostaCompleta.substring(9);
                String[] RispostaSplittata = ARRO.split("/");
                String appo = RispostaSplittata[0];
                if(appo.equals("1")) {
                    ARRO = "ARROTONDAMENTO CENTESIMI ATTIVO SULLA RT";
                } else {
                    ARRO = "ARROTONDAMENTO CENTESIMI NON ATTIVO SULLA RT";
                }
                ((TextView)findViewById(R.id.txt_arro1)).setText(ARRO);
                // The flag is set only after a successful read, which is what enables
                // onClickinviaarro.
                LettoArrotondamento = true;
            }
        }
    }

    /**
     * invia il cambio di stato dell'arrotondamento centesimi
     * @param view a cui è associato l'evento
     */
    public void onClickinviaarro(View view) {
        // Sending is allowed only after a successful read, because InviaArrotondamento derives the
        // new state from the label that the read fills in.
        if (LettoArrotondamento) {
            InviaArrotondamento();
        }else {
            DaiMessaggio("Leggere prima dalla RT lo stato dell'Arrotondamento centesimi!");
        }
    }

    /**
     * inverte sulla RT lo stato attuale dell'arrotondamento centesimi
     */
    private void InviaArrotondamento() {
        // The displayed label is the only record of the current state. An exact match with the
        // "NON ATTIVO" text sends 1 and anything else sends 0, including an empty label, so the
        // texts set in onClickleggiarro and below must stay identical to this literal.
        String STATO = ((TextView)findViewById(R.id.txt_arro1)).getText().toString().trim();
        String ValStato;
        if(STATO.equals("ARROTONDAMENTO CENTESIMI NON ATTIVO SULLA RT")) {
            ValStato  = "1";
        } else {
            ValStato = "0";
        }
        // The value goes into the first field after the "/96/" header, and the rest of the string
        // is sent as written. The Java literal "\\/" is a backslash followed by a slash.
        STATO = "\\/96/" + ValStato + "///1234567890////////////////";
        if (!ConnessioneOK) {
            InitComm(true);
        }
        if (ConnessioneOK) {
            if(InviaComando(STATO,true)) {
                // The label changes only after a successful send, so it keeps matching the state
                // on the RT.
                TextView appo = findViewById(R.id.txt_arro1);
                if(ValStato.equals("1")) {
                    appo.setText("ARROTONDAMENTO CENTESIMI ATTIVO SULLA RT");
                } else {
                    appo.setText("ARROTONDAMENTO CENTESIMI NON ATTIVO SULLA RT");
                }
                DaiMessaggio("Cambio stato Arrotondamento centesimi eseguito con successo!");
            }
        }
    }

    /**
     * legge i parametri POS dalla RT
     * @param view a cui è associato l'evento
     */
    public void onClickleggipos(View view) {
        LeggiParametriPOS();
    }

    /**
     * legge in sequenza i parametri dei POS 1, 2 e 3; si ferma al primo errore
     */
    private void LeggiParametriPOS() {
        ((TextInputEditText) findViewById(R.id.txt_descpos1)).setText("");
        ((TextInputEditText) findViewById(R.id.txt_ippos1)).setText("");
        ((TextInputEditText) findViewById(R.id.txt_portapos1)).setText("");
        ((TextInputEditText) findViewById(R.id.txt_idtermpos1)).setText("00000000");
        ((TextInputEditText) findViewById(R.id.txt_idcassapos1)).setText("00000000");
        ((TextInputEditText) findViewById(R.id.txt_timeoutpos1)).setText("120");
        // Each POS block is reset to the defaults (empty, "00000000", "120") just before it is
        // read. If POS 1 fails, the POS 2 and 3 fields keep whatever they held before.
        if (!ConnessioneOK) {
            InitComm(true);
        }
        if (ConnessioneOK) {
            if(InviaComando("p/1/",true)) {
                // The first 9 characters of the reply are skipped and the rest is split on "/"
                // into description, IP, port, terminal id, cash id and timeout. Java's split drops
                // trailing empty strings, so a reply whose last fields are empty has fewer than
                // six elements and indexing it throws.
                String POS = RispostaCompleta.substring(9);
                String[] RispostaSplittata = POS.split("/");
                String Desc = RispostaSplittata[0].trim();
                String IP = RispostaSplittata[1].trim();
                String Port = RispostaSplittata[2].trim();
                String IDT = RispostaSplittata[3].trim();
                String IDC = RispostaSplittata[4].trim();
                String TOut = RispostaSplittata[5].trim();
                ((TextInputEditText) findViewById(R.id.txt_descpos1)).setText(Desc);
                ((TextInputEditText) findViewById(R.id.txt_ippos1)).setText(IP);
                ((TextInputEditText) findViewById(R.id.txt_portapos1)).setText(Port);
                ((TextInputEditText) findViewById(R.id.txt_idtermpos1)).setText(IDT);
                ((TextInputEditText) findViewById(R.id.txt_idcassapos1)).setText(IDC);
                ((TextInputEditText) findViewById(R.id.txt_timeoutpos1)).setText(TOut);
                ((TextInputEditText) findViewById(R.id.txt_descpos2)).setText("");
                ((TextInputEditText) findViewById(R.id.txt_ippos2)).setText("");
                ((TextInputEditText) findViewById(R.id.txt_portapos2)).setText("");
                ((TextInputEditText) findViewById(R.id.txt_idtermpos2)).setText("00000000");
                ((TextInputEditText) findViewById(R.id.txt_idcassapos2)).setText("00000000");
                ((TextInputEditText) findViewById(R.id.txt_timeoutpos2)).setText("120");
                // The POS 2 read starts only after POS 1 succeeded, and the same holds for POS 3
                // after POS 2. The commands use a lowercase "p" to read, while InviaPOS writes
                // with an uppercase "P".
                if(InviaComando("p/2/",true)) {
                    String POS2 = RispostaCompleta.substring(9);
                    String[] RispostaSplittata2 = POS2.split("/");
                    String Desc2 = RispostaSplittata2[0].trim();
                    String IP2 = RispostaSplittata2[1].trim();
                    String Port2 = RispostaSplittata2[2].trim();
                    String IDT2 = RispostaSplittata2[3].trim();
                    String IDC2 = RispostaSplittata2[4].trim();
                    String TOut2 = RispostaSplittata2[5].trim();
                    ((TextInputEditText) findViewById(R.id.txt_descpos2)).setText(Desc2);
                    ((TextInputEditText) findViewById(R.id.txt_ippos2)).setText(IP2);
                    ((TextInputEditText) findViewById(R.id.txt_portapos2)).setText(Port2);
                    ((TextInputEditText) findViewById(R.id.txt_idtermpos2)).setText(IDT2);
                    ((TextInputEditText) findViewById(R.id.txt_idcassapos2)).setText(IDC2);
                    ((TextInputEditText) findViewById(R.id.txt_timeoutpos2)).setText(TOut2);
                    ((TextInputEditText) findViewById(R.id.txt_descpos3)).setText("");
                    ((TextInputEditText) findViewById(R.id.txt_ippos3)).setText("");
                    ((TextInputEditText) findViewById(R.id.txt_portapos3)).setText("");
                    ((TextInputEditText) findViewById(R.id.txt_idtermpos3)).setText("00000000");
                    ((TextInputEditText) findViewById(R.id.txt_idcassapos3)).setText("00000000");
                    ((TextInputEditText) findViewById(R.id.txt_timeoutpos3)).setText("120");
                    if(InviaComando("p/3/",true)) {
                        String POS3 = RispostaCompleta.substring(9);
                        String[] RispostaSplittata3 = POS3.split("/");
                        String Desc3 = RispostaSplittata3[0].trim();
                        String IP3 = RispostaSplittata3[1].trim();
                        String Port3 = RispostaSplittata3[2].trim();
                        String IDT3 = RispostaSplittata3[3].trim();
                        String IDC3 = RispostaSplittata3[4].trim();
                        String TOut3 = RispostaSplittata3[5].trim();
                        ((TextInputEditText) findViewById(R.id.txt_descpos3)).setText(Desc3);
                        ((TextInputEditText) findViewById(R.id.txt_ippos3)).setText(IP3);
                        ((TextInputEditText) findViewById(R.id.txt_portapos3)).setText(Port3);
                        ((TextInputEditText) findViewById(R.id.txt_idtermpos3)).setText(IDT3);
                        ((TextInputEditText) findViewById(R.id.txt_idcassapos3)).setText(IDC3);
                        ((TextInputEditText) findViewById(R.id.txt_timeoutpos3)).setText(TOut3);
                        // The flag is set only when all three reads succeed, so a partial read
                        // does not enable onClickinviapos.
                        LettoPOS = true;
                    }
                }
            }
        }
    }

    /**
     * invia i parametri POS alla RT
     * @param view a cui è associato l'evento
     */
    public void onClickinviapos(View view) {
        // Sending requires a full prior read, so the form starts from the RT's values and not from
        // empty fields.
        if (LettoPOS) {
            InviaPOS();
        }else {
            DaiMessaggio("Leggere prima dalla RT i parametri POS!");
        }
    }

    /**
     * valida i parametri dei 3 POS e li invia alla RT solo se tutti sono corretti
     */
    private void InviaPOS() {
        String DescPOS1 = ((TextInputEditText)findViewById(R.id.txt_descpos1)).getText().toString().trim();
        String IPPOS1 = ((TextInputEditText)findViewById(R.id.txt_ippos1)).getText().toString().trim();
        String PortaPOS1 = ((TextInputEditText)findViewById(R.id.txt_portapos1)).getText().toString().trim();
        String IDTermPOS1 = ((TextInputEditText)findViewById(R.id.txt_idtermpos1)).getText().toString().trim();
        String IDCassaPOS1 = ((TextInputEditText)findViewById(R.id.txt_idcassapos1)).getText().toString().trim();
        String TimeoutPOS1 = ((TextInputEditText)findViewById(R.id.txt_timeoutpos1)).getText().toString().trim();
        if(DescPOS1.length() == 0) {
            DaiMessaggio("Indicare una descrizione per il POS 1!");
            return;
        }
        // The description is cut to its first 30 characters.
        if(DescPOS1.length() > 30) {
            DescPOS1 = DescPOS1.substring(0,30);
        }
        if(!CheckIP(IPPOS1)) {
            DaiMessaggio("Indicare un corretto indirizzo IP per il POS 1!");
            return;
        }
        if(PortaPOS1.length() == 0) {
            DaiMessaggio("Indicare un corretta numero di porta per il POS 1!");
            return;
        }
        // parseInt throws NumberFormatException on non-numeric text. Writing the value back
        // through String.valueOf drops leading zeros, so "0080" is sent as "80".
        int appo = Integer.parseInt(PortaPOS1);
        // A port of 0 or above 65000 is rejected.
        if(appo == 0 || appo > 65000) {
            DaiMessaggio("Indicare un corretta numero di porta per il POS 1!");
            return;
        }
        PortaPOS1 = String.valueOf(appo);
        // A terminal or cash id shorter than 8 characters is replaced by eight zeros. Longer
        // values are sent unchanged.
        if(IDTermPOS1.length() < 8) {
            IDTermPOS1 = "00000000";
        }
        if(IDCassaPOS1.length() < 8) {
            IDCassaPOS1 = "00000000";
        }
        int appo2;
        // An empty or zero timeout becomes 120. Any other value is normalised through parseInt, so
        // "030" is sent as "30".
        if(TimeoutPOS1.length() == 0) {
            appo2 = Integer.parseInt("120");
        } else {
            appo2 = Integer.parseInt(TimeoutPOS1);
        }
        if(appo2 == 0) {
            TimeoutPOS1 = "120";
        } else {
            TimeoutPOS1 = String.valueOf(appo2);
        }
        String Ter1 = "P/1/" + DescPOS1 + "/" + IPPOS1 + "/" + PortaPOS1 + "/" + IDTermPOS1 + "/" + IDCassaPOS1 + "/" + TimeoutPOS1 + "/";
        String DescPOS2 = ((TextInputEditText)findViewById(R.id.txt_descpos2)).getText().toString().trim();
        String IPPOS2 = ((TextInputEditText)findViewById(R.id.txt_ippos2)).getText().toString().trim();
        String PortaPOS2 = ((TextInputEditText)findViewById(R.id.txt_portapos2)).getText().toString().trim();
        String IDTermPOS2 = ((TextInputEditText)findViewById(R.id.txt_idtermpos2)).getText().toString().trim();
        String IDCassaPOS2 = ((TextInputEditText)findViewById(R.id.txt_idcassapos2)).getText().toString().trim();
        String TimeoutPOS2 = ((TextInputEditText)findViewById(R.id.txt_timeoutpos2)).getText().toString().trim();
        if(DescPOS2.length() == 0) {
            DaiMessaggio("Indicare una descrizione per il POS 2!");
            return;
        }
        if(DescPOS2.length() > 30) {
            DescPOS2 = DescPOS2.substring(0,30);
        }
        if(!CheckIP(IPPOS2)) {
            DaiMessaggio("Indicare un corretto indirizzo IP per il POS 2!");
            return;
        }
        if(PortaPOS2.length() == 0) {
            DaiMessaggio("Indicare un corretta numero di porta per il POS 2!");
            return;
        }
        int appo3 = Integer.parseInt(PortaPOS2);
        if(appo3 == 0 || appo3 > 65000) {
            DaiMessaggio("Indicare un corretta numero di porta per il POS 2!");
            return;
        }
        PortaPOS2 = String.valueOf(appo3);
        if(IDTermPOS2.length() < 8) {
            IDTermPOS2 = "00000000";
        }
        if(IDCassaPOS2.length() < 8) {
            IDCassaPOS2 = "00000000";
        }
        int appo4;
        if(TimeoutPOS2.length() == 0) {
            appo4 = Integer.parseInt("120");
        } else {
            appo4 = Integer.parseInt(TimeoutPOS2);
        }
        if(appo4 == 0) {
            TimeoutPOS2 = "120";
        } else {
            TimeoutPOS2 = String.valueOf(appo4);
        }
        String Ter2 = "P/2/" + DescPOS2 + "/" + IPPOS2 + "/" + PortaPOS2 + "/" + IDTermPOS2 + "/" + IDCassaPOS2 + "/" + TimeoutPOS2 + "/";
        String DescPOS3 = ((TextInputEditText)findViewById(R.id.txt_descpos3)).getText().toString().trim();
        String IPPOS3 = ((TextInputEditText)findViewById(R.id.txt_ippos3)).getText().toString().trim();
        String PortaPOS3 = ((TextInputEditText)findViewById(R.id.txt_portapos3)).getText().toString().trim();
        String IDTermPOS3 = ((TextInputEditText)findViewById(R.id.txt_idtermpos3)).getText().toString().trim();
        String IDCassaPOS3 = ((TextInputEditText)findViewById(R.id.txt_idcassapos3)).getText().toString().trim();
        String TimeoutPOS3 = ((TextInputEditText)findViewById(R.id.txt_timeoutpos3)).getText().toString().trim();
        if(DescPOS3.length() == 0) {
            DaiMessaggio("Indicare una descrizione per il POS 3!");
            return;
        }
        if(DescPOS3.length() > 30) {
            DescPOS3 = DescPOS3.substring(0,30);
        }
        if(!CheckIP(IPPOS3)) {
            DaiMessaggio("Indicare un corretto indirizzo IP per il POS 3!");
            return;
        }
        if(PortaPOS3.length() == 0) {
            DaiMessaggio("Indicare un corretta numero di porta per il POS 3!");
            return;
        }
        int appo5 = Integer.parseInt(PortaPOS3);
        if(appo5 == 0 || appo5 > 65000) {
            DaiMessaggio("Indicare un corretta numero di porta per il POS 3!");
            return;
        }
        PortaPOS3 = String.valueOf(appo5);
        if(IDTermPOS3.length() < 8) {
            IDTermPOS3 = "00000000";
        }
        if(IDCassaPOS3.length() < 8) {
            IDCassaPOS3 = "00000000";
        }
        int appo6;
        if(TimeoutPOS3.length() == 0) {
            appo6 = Integer.parseInt("120");
        } else {
            appo6 = Integer.parseInt(TimeoutPOS3);
        }
        if(appo6 == 0) {
            TimeoutPOS3 = "120";
        } else {
            TimeoutPOS3 = String.valueOf(appo6);
        }
        String Ter3 = "P/3/" + DescPOS3 + "/" + IPPOS3 + "/" + PortaPOS3 + "/" + IDTermPOS3 + "/" + IDCassaPOS3 + "/" + TimeoutPOS3 + "/";
        // Every check above returns before this point on bad input, so nothing is sent unless all
        // three POS entries pass validation.
        if (!ConnessioneOK) {
            InitComm(true);
        }
        if (ConnessioneOK) {
            // The three commands are sent in order, and the chain stops at the first failure. If
            // Ter2 fails, POS 1 has already been written to the RT while POS 2 and 3 have not.
            if (InviaComando(Ter1,true)) {
                if(InviaComando(Ter2,true)) {
                    if(InviaComando(Ter3,true)) {
                        DaiMessaggio("Invio dei parametri POS alla RT eseguito con successo!");
                    }
                }
            }
        }
    }

    /**
     * verifica che la stringa sia un indirizzo IPv4 con 4 ottetti non vuoti e non superiori a 255
     */
    private Boolean CheckIP(String IP) {
        if(IP.length() == 0 || IP.equals("0.0.0.0")) {
            return false;
        }
        String ottetto1 = "";
        String ottetto2 = "";
        String ottetto3 = "";
        String ottetto4 = "";
        String char2 = "";
        int appo = 1;
        int punti = 0;
        int appo2 = 1;
        // Characters are collected into the current octet, and each dot moves to the next one.
        // Characters after a fourth dot are not stored anywhere.
        for (int i = 0; i < IP.length(); i++) {
            char2 = IP.substring(i,i+1);
            if(char2.equals(".")) {
                punti = punti + 1;
                appo = appo + 1;
                appo2 = appo2 + 1;
            }else {
                if(appo == 1) {
                    ottetto1 = ottetto1 + char2;
                }
                if(appo == 2) {
                    ottetto2 = ottetto2 + char2;
                }
                if(appo == 3) {
                    ottetto3 = ottetto3 + char2;
                }
                if(appo == 4) {
                    ottetto4 = ottetto4 + char2;
                }
            }
        }
        // appo2 is incremented together with punti, so it always equals punti + 1 and this amounts
        // to requiring exactly three dots. "1.2.3.4.5" has four dots and is rejected.
        if(punti != 3 || appo2 != 4) {
            return false;
        }
        // controlla che non ci siano ottetti vuoti o maggiori di 255
        if(ottetto1.length() > 0) {
            int o1 = Integer.parseInt(ottetto1);
            if( o1 > 255) {
                return false;
            }
        } else {
            return false;
        }
        if(ottetto2.length() > 0) {
            int o2 = Integer.parseInt(ottetto2);
            if( o2 > 255) {
                return false;
            }
        } else {
            return false;
        }
        if(ottetto3.length() > 0) {
            int o3 = Integer.parseInt(ottetto3);
            if( o3 > 255) {
                return false;
            }
        } else {
            return false;
        }
        if(ottetto4.length() > 0) {
            int o4 = Integer.parseInt(ottetto4);
            if( o4 > 255) {
                return false;
            }
        } else {
            return false;
        }
        // se arriva qui l'indirizzo IP è corretto
        return true;
    }

    /**
     * invia il messaggio sullo schermo della RT
     * @param view a cui è associato l'evento
     */
    public void onClickinviames(View view) {
        String MESS = ((TextInputEditText)findViewById(R.id.txt_mes1)).getText().toString().trim();
        if(MESS.length() == 0) {
            DaiMessaggio("Inserire il messaggio da inviare alla RT!");
            return;
        }
        // "/" separates fields in RT commands, so any slash in the text becomes "~" to keep the
        // message in a single field.
        MESS = MESS.replace("/","~");
        String SEC = ((TextInputEditText)findViewById(R.id.txt_messec1)).getText().toString().trim();
        // The length test comes first, so parseInt never sees an empty string. Non-numeric text
        // still throws NumberFormatException.
        if(SEC.length() == 0 || Integer.parseInt(SEC) == 0) {
            DaiMessaggio("Inserire tempo di scorrimento del messaggio in secondi da inviare alla RT!");
            return;
        }
        int appo = Integer.parseInt(SEC);
        // For example, the text "Ciao/Mondo" with "05" seconds gives "</1/0/Ciao~Mondo/5/".
        String MESS2 = "</1/0/" + MESS + "/" + appo + "/";
        if (!ConnessioneOK) {
            InitComm(true);
        }
        if (ConnessioneOK) {
            if (InviaComando(MESS2,true)) {
                DaiMessaggio("Invio del messaggio alla RT eseguito con successo!");
            }
        }
    }

}
