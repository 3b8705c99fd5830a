package com.elmeto.axonfpid_pro_a;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputEditText;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

////////// LA CLASSE ///////////

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * When false, each action calls InitComm(true) and checks the flag again before sending.
     */
    private boolean ConnessioneOK;

    /**
     * Directories that hold LOGO.BMP and SCONTRINO.TXT.
     */
    public File FileLogo;
    public File FileScontrino;

    /**
     * Read right after InviaComando returns; parsing skips its first 9 characters.
     */
    private String RispostaCompleta;
    private String ReplyCode;
    private String DescrizioneErrore;
    private String FlagParametriS;
    private Boolean LettoParametriS;
    private Boolean LettoCloudSync;

    //////////// IL LOGO //////////////////

    private String InviaLogo() {
        File fname = new File(FileLogo, "LOGO.BMP");
        if (!fname.exists()) return "File LOGO.BMP non presente nella cartella LOGO_RT!";
        // seleziono la posizione del logo sulla RT
        Spinner spin_logo = findViewById(R.id.spin_logorx);
        // Spinner position 0 maps to slot 1; the printer slots are 1-based.
        int indpos = spin_logo.getSelectedItemPosition() + 1;
        // apro il LOGO.BMP e acquisisco i relativi dati
        String filepath = FileLogo.getAbsolutePath() + "/LOGO.BMP";
        Bitmap bmp = BitmapFactory.decodeFile(filepath);
        int alt = bmp.getHeight();
        // Each row is read as width/8 bytes, one bit per pixel. Example: width 384 gives 48 bytes
        // per row. A width under 8 gives 0, so the row-end test never matches and reading runs off
        // the array into the catch, which sets ns to 1.
        int lrgold = (bmp.getWidth() / 8);
        int lrg = bmp.getWidth();
        // divido i dati del logo _BMP_ in 512 record stringa
        File file = new File(filepath);
        int size = (int) file.length();
        byte[] content = new byte[size];
        try {
            BufferedInputStream buf = new BufferedInputStream(new FileInputStream(file));
            buf.read(content, 0, content.length);
            buf.close();
        }
        catch (FileNotFoundException fnfe) {
            fnfe.printStackTrace();
        }
        catch (IOException ioe) {
            ioe.printStackTrace();
        }
        String[] scmp = new String[512];
        for (int g = 0; g < 512; g++) scmp[g] = "";
        // il byte 10 + 11 + 12 indica l'inizio dei dati
        byte xx1 = content[10];
        byte xx2 = content[11];
        byte xx3 = content[12];
        int argb = 0;
        if (xx3 > 0) argb += 0x10000*xx3;
        if (xx2 > 0) argb += 0x100*xx2;
        if (xx1 > 0) argb += xx1;
        String scrt;
        // BMP rows are stored bottom-up, so the first row read fills the last slot and scmp[0]
        // ends up as the top row. A height above 512 indexes past scmp, the catch sets ns to 1,
        // and nothing is sent.
        int posriga = alt - 1;
        int c3 = 0;
        int c4;
        int ns = 0;
        boolean f0 = true;
        while (f0 && ns == 0){
            for (int i = 0; ; i++) {
                try {
                    String scrt_old;
                    c4 = content[ argb + c3 ] & 0xff;
                    String ch_1;
                    String ch_2;
                    // Each byte becomes two uppercase hex digits, for example 0x05 becomes "05"
                    // and 0xA5 becomes "A5", so each row string is twice the row byte count.
                    if (c4 < 10) {
                        ch_1 = "0";
                        ch_2 = String.valueOf(c4);
                    }
                    else {
                        String stmp = String.format("%02X", c4);
                        if (stmp.length() == 2) {
                            ch_1 = stmp.substring(0, 1);
                            ch_2 = stmp.substring(1, 2);
                            ch_1 = ch_1.toUpperCase();
                            ch_2 = ch_2.toUpperCase();
                        }
                        else {
                            ch_1 = "0";
                            ch_2 = stmp.toUpperCase();
                        }
                    }
                    scrt_old = scmp[posriga];
                    scrt = scrt_old + ch_1 + ch_2;
                    scmp[posriga] = scrt;
                }
                catch(Exception er){
                    er.printStackTrace();
                    ns = 1;
                    break;
                }
                c3++;
                // controllo se devo cambiare riga
                if ( i == lrgold - 1 ) {
                    if (posriga == 0) {
                        f0 = false;
                    }
                    else posriga--;
                    break;
                }
            }
        }
        if (ns == 0) {
            // eseguo l'invio comando alla RT
            if (!ConnessioneOK) InitComm(true);
            if (ConnessioneOK) {
                int cprg = 1;
                for (int lnr = 0; lnr < alt; lnr++) {
                    // Each row is sent as "$/slot/width/height/progressive/hexrow/", with the
                    // progressive number starting at 1. A failed send sets lnr to alt, which ends
                    // the loop.
                    String com2 = "$/";
                    com2 = com2 + indpos + "/";
                    com2 = com2 + lrg + "/";
                    com2 = com2 + alt + "/";
                    com2 = com2 + cprg + "/";
                    com2 = com2 + scmp[lnr] + "/";
                    if (!InviaComando(com2, true)) {
                        lnr = alt;
                    }
                    else cprg += 1;
                }
            } else return "";
        } else return "";
        return "Invio Logo a RT eseguito con successo!";
    }

    public void onClickleggilogo(View view) {
        AcquisisciLogo();
    }

    private void AcquisisciLogo() {
        // One-element arrays let the anonymous Runnables assign these values from inside their
        // bodies.
        final String[] Esito = {""};
        final ProgressBar[] progressbar = {findViewById(R.id.progressBarL)};
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Runnable runnable;
        runnable = new Runnable() {
            @Override
            public void run() {
                runOnUiThread(
                        new Runnable() {
                            @Override
                            public void run() {
                                progressbar[0].setVisibility(View.VISIBLE);
                            }
                        }
                );
                Esito[0] = LeggiLogo();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // This must match LeggiLogo's success text exactly, or the image is not
                        // refreshed after a good read.
                        if (Esito[0].equals("Lettura Logo da stampante RT eseguita con successo!")) {
                            ImageView mImageView = findViewById(R.id.image_logo);
                            mImageView.setImageBitmap(BitmapFactory.decodeFile(FileLogo.getAbsolutePath() + "/LOGO.BMP"));
                        }
                        progressbar[0].setVisibility(View.GONE);
                        DaiMessaggio(Esito[0]);
                    }
                });
            }
        };
        executor.execute(runnable);
        // The executor serves only this one task. shutdownNow lets its thread end and also sends
        // an interrupt to the worker.
        executor.shutdownNow();
    }

    private String LeggiLogo() {
        int ricom = 0;
        // preparo il comando SF20
        String com = ",/25/";
        Spinner spin_logo = findViewById(R.id.spin_logorx);
        int indpos = spin_logo.getSelectedItemPosition() + 1;
        com = com + indpos + "/";
        if (!ConnessioneOK) InitComm(true);
        String val;
        String txtret = "";
        if (ConnessioneOK) {
            // inviare il comando alla RT
            if (InviaComando(com, true)) {
                // elaboro la stringa di risposta
                val = RispostaCompleta.substring(9);
                String[] cmp_1 = val.split("/");
                // Fields 0, 1 and 3 are only parsed as integers, so a malformed reply throws here.
                // Field 2 is the expected total length of the base64 text, and field 4 is its
                // first chunk.
                Integer.parseInt(cmp_1[0].trim());
                Integer.parseInt(cmp_1[1].trim());
                int maxr = Integer.parseInt(cmp_1[2].trim());
                Integer.parseInt(cmp_1[3].trim());
                String msgbas64 = cmp_1[4];
                // eseguo un comando di richiesta * per ogni blocco successivo del logo
                boolean f0 = true;
                while (f0) {
                    if (InviaComando("*/", false)) {
                        val = RispostaCompleta.substring(9);
                        String[] cmp_2 = val.split("/");
                        msgbas64 = msgbas64 + cmp_2[4];
                    } else {
                        // il codice 23 indica la fine dei dati
                        if (!ReplyCode.equals("23")) {
                            return "Operazione abbandonata per errore: " + DescrizioneErrore;
                        }
                        try {
                            // The file is written only when the collected text has exactly the
                            // announced length; any other length reports failure.
                            if (msgbas64.length() == maxr) {
                                String mLine27 = msgbas64;
                                char sos;
                                // The URL-safe base64 alphabet is mapped to the standard one and
                                // padded to a multiple of 4. Example: a length of 10 leaves
                                // remainder 2, so "==" is appended.
                                mLine27 = mLine27.replace("-", "+");
                                mLine27 = mLine27.replace("_", "/");
                                sos = '=';
                                int partialBlockSize = mLine27.length() % 4;
                                if (partialBlockSize != 0) {
                                    if (partialBlockSize == 1)
                                        mLine27 = mLine27 + sos + sos + sos;
                                    else if (partialBlockSize == 2)
                                        mLine27 = mLine27 + sos + sos;
                                    else if (partialBlockSize == 3)
                                        mLine27 = mLine27 + sos;
                                }
                                byte[] bmpdata = Base64.decode(mLine27, Base64.DEFAULT);
                                // cancello il Logo nella cartella, se presente
                                File fname = new File(FileLogo, "LOGO.BMP");
                                // The old LOGO.BMP is removed before the decoded bytes are written
                                // to the same name.
                                if (fname.exists()) fname.delete();
                                // scrivo il file BMP
                                FileOutputStream out4 = new FileOutputStream( new File(FileLogo, "LOGO.BMP"));
                                out4.write(bmpdata, 0, bmpdata.length);
                            }
                            else {
                                ricom = 1;
                            }
                        }
                        catch(Exception ex){
                            ex.printStackTrace();
                            ricom = 1;
                        }
                        f0 = false;
                    }
                }
                // notifico all'utente
                if ( ricom == 0 ) {
                    txtret = "Lettura Logo da stampante RT eseguita con successo!";
                }
                else {
                    txtret = "Lettura Logo da stampante RT non riuscita!";
                }
            } else txtret = "";
        }
        return txtret;
    }

    public void onClickinvialogosel(View view) {
        int logoseq,logopos,logodim;
        Spinner sp_logoseq = findViewById(R.id.spin_logo);
        logoseq = sp_logoseq.getSelectedItemPosition();
        Spinner sp_logopos = findViewById(R.id.spin_pos);
        logopos = sp_logopos.getSelectedItemPosition();
        Spinner sp_logodim = findViewById(R.id.spin_dim);
        logodim = sp_logodim.getSelectedItemPosition();
        String txtpar;
        // se la posizione del logo non è stata indicata avviso e termino
        if ( logopos == 0 ) {
            txtpar = "Indicare la posizione del logo " + logoseq + "!";
            DaiMessaggio(txtpar);
            return;
        }
        if ( logoseq > 0 ) {
            if ( logodim == 0 ) {
                txtpar = "Indicare la dimensione del logo " + logoseq + "!";
                DaiMessaggio(txtpar);
                return;
            }
        }
        // preparo il comando
        String par = "Z/";
        par += logoseq + "/";
        // Logo 0 sends no size, leaving an empty field. Example: logo 1, position 2, size 3 gives
        // "Z/1/1/2/".
        if ( logoseq == 0 ) {
            par += (logopos - 1) + "//";
        }
        else {
            par += (logopos - 1) + "/";
            par += (logodim - 1) + "/";
        }
        // se è stata acquisita la connessione invio i parametri del logo alla RT
        if (!ConnessioneOK) InitComm(true);
        if (ConnessioneOK) {

            // inviare il comando corrispondente
            if (InviaComando(par, true)) {
                // notifico all'utente
                txtpar = "Invio attivazione e parametri del logo " + logoseq + " eseguito con successo!";
                DaiMessaggio(txtpar);
            }
        }
    }

    public void onClickleggipars(View view) {
        // Fields are cleared first, so a failed read leaves nothing stale on screen.
        String val,com;
        Spinner sp_stat = findViewById(R.id.spin_stat);
        sp_stat.setSelection(0);
        Spinner sp_pezzi = findViewById(R.id.spin_pezzi);
        sp_pezzi.setSelection(0);
        Spinner sp_cass = findViewById(R.id.spin_cass);
        sp_cass.setSelection(0);
        Spinner sp_cass1 = findViewById(R.id.spin_cass1);
        sp_cass1.setSelection(0);
        TextInputEditText txtimpo = findViewById(R.id.txt_maximpo);
        txtimpo.setText("");
        TextInputEditText txtqta = findViewById(R.id.txt_maxqta);
        txtqta.setText("");
        TextInputEditText txtsco = findViewById(R.id.txt_maxsco);
        txtsco.setText("");
        TextInputEditText txtgio = findViewById(R.id.txt_maxgio);
        txtgio.setText("");
        TextInputEditText txtecrid = findViewById(R.id.txt_ecrid);
        txtecrid.setText("");
        TextInputEditText txtecrnom = findViewById(R.id.txt_ecrnom);
        txtecrnom.setText("");
        TextInputEditText txtint = findViewById(R.id.txt_prtint);
        txtint.setText("");
        // preparo il comando
        com = "|/";
        if (!ConnessioneOK) InitComm(true);
        if (ConnessioneOK) {

            // inviare il comando corrispondente
            if (InviaComando(com, true)) {
                val = RispostaCompleta.substring(9);
                String[] cmp = val.split("/");
                String flg = cmp[0].trim();
                if (flg.length() > 0) {
                    FlagParametriS = flg;
                    // elaboro i singoli flag attivi_si_no
                    String x1 = FlagParametriS.substring(3,4);
                    int x2 = Integer.parseInt(x1);
                    sp_stat.setSelection(x2 + 1);
                    x1 = FlagParametriS.substring(6,7);
                    x2 = Integer.parseInt(x1);
                    sp_pezzi.setSelection(x2 + 1);
                    x1 = FlagParametriS.substring(11,12);
                    x2 = Integer.parseInt(x1);
                    sp_cass.setSelection(x2 + 1);
                    x1 = FlagParametriS.substring(12,13);
                    x2 = Integer.parseInt(x1);
                    sp_cass1.setSelection(x2 + 1);
                }
                val = cmp[2].trim();
                txtimpo.setText(val);
                val = cmp[3].trim();
                txtqta.setText(val);
                val = cmp[4].trim();
                txtsco.setText(val);
                val = cmp[5].trim();
                txtgio.setText(val);
                val = cmp[6].trim();
                txtecrid.setText(val);
                val = cmp[7].trim();
                txtecrnom.setText(val);
                // This field needs a reply with at least 27 fields; index 26 matches the position
                // _int takes in the command InviaParametriS builds.
                val = cmp[26].trim();
                txtint.setText(val);
                // Set only after the whole reply has been parsed; sending is allowed only while
                // this is true.
                LettoParametriS = true;
            }
        }
    }

    public void onClickinviapars(View view) {
        if (LettoParametriS) {
            InviaParametriS();
        }
        else DaiMessaggio("Leggere prima dalla RT i Parametri S!");
    }

    private void InviaParametriS() {
        String val;
        // leggo i Parametri S dai campi
        Spinner sp_stat = findViewById(R.id.spin_stat);
        int _stat = sp_stat.getSelectedItemPosition();
        if (_stat == 0) {
            DaiMessaggio("Selezionare se la stampa statistiche reparti in Z è attiva o disattiva!");
            return;
        }
        else _stat -=1;
        Spinner sp_pezzi = findViewById(R.id.spin_pezzi);
        int _pezzi = sp_pezzi.getSelectedItemPosition();
        if (_pezzi == 0) {
            DaiMessaggio("Selezionare se la stampa conta pezzi su scontrino è attiva o disattiva!");
            return;
        }
        else _pezzi -=1;
        Spinner sp_cass = findViewById(R.id.spin_cass);
        int _cass = sp_cass.getSelectedItemPosition();
        if (_cass == 0) {
            DaiMessaggio("Selezionare se l'apertura del cassetto è attiva o disattiva!");
            return;
        }
        else _cass -=1;
        Spinner sp_cass1 = findViewById(R.id.spin_cass1);
        int _cass1 = sp_cass1.getSelectedItemPosition();
        if (_cass1 == 0) {
            DaiMessaggio("Selezionare se la stampa scontrino per apertura cassetto è attiva o disattiva!");
            return;
        }
        else _cass1 -=1;
        TextInputEditText txtimpo = findViewById(R.id.txt_maximpo);
        val = txtimpo.getText().toString();
        if (val.length() == 0) {
            DaiMessaggio("Indicare il massimo imponibile vendita!");
            return;
        }
        String _impo = val.replace(",", ".");
        TextInputEditText txtqta = findViewById(R.id.txt_maxqta);
        val = txtqta.getText().toString();
        if (val.length() == 0) {
            DaiMessaggio("Indicare la massima quantità venduta!");
            return;
        }
        // non considero i decimali oltre ai due richiesti
        int idx = val.indexOf(".");
        if (idx == val.length() - 4) {
            val = val.substring(0,idx + 3);
        }
        String _qta = val.replace(",", ".");
        TextInputEditText txtsco = findViewById(R.id.txt_maxsco);
        val = txtsco.getText().toString();
        if (val.length() == 0) {
            DaiMessaggio("Indicare il massimo totale scontrino!");
            return;
        }
        String _sco = val.replace(",", ".");
        TextInputEditText txtgio = findViewById(R.id.txt_maxgio);
        val = txtgio.getText().toString();
        if (val.length() == 0) {
            DaiMessaggio("Indicare il massimo totale giornaliero!");
            return;
        }
        String _gio = val.replace(",", ".");
        TextInputEditText txtecrid = findViewById(R.id.txt_ecrid);
        val = txtecrid.getText().toString();
        if (val.length() == 0) {
            DaiMessaggio("Indicare l'ID postazione!");
            return;
        }
        String _ecrid = val;
        TextInputEditText txtecrnom = findViewById(R.id.txt_ecrnom);
        val = txtecrnom.getText().toString();
        if (val.length() == 0) {
            DaiMessaggio("Indicare il Nome postazione!");
            return;
        }
        String _ecrnom = val;
        TextInputEditText txtint = findViewById(R.id.txt_prtint);
        val = txtint.getText().toString();
        if (val.length() == 0) {
            DaiMessaggio("Indicare l'intensità di stampa!");
            return;
        }
        String _int = val;
        // preparo il comando
        String _flag = FlagParametriS;
        // The flag sent back is rebuilt from the one last read, so FlagParametriS must have at
        // least 40 characters. The first 15 characters are kept, with positions 3, 6, 11 and 12
        // replaced by the user's choices.
        String prpflag = _flag.substring(0,15);
        String prpflag1 = prpflag.substring(0,3) + _stat + prpflag.substring(4,6) + _pezzi + prpflag.substring(7,11) + _cass + _cass1 + prpflag.substring(13);
        prpflag1 = prpflag1 + _flag.charAt(36) + _flag.charAt(15);
        prpflag1 = prpflag1 + _flag.charAt(39);
        String amirme = _flag.substring(17,18);
        String epson1 = _flag.substring(21,22);
        // Characters 17 and 21, and later 18 and 22, are each merged into one digit: 0 when the
        // first is "0", otherwise 2 when the second is "0", otherwise 1.
        if ( amirme.equals("0") ) {
            prpflag1 = prpflag1 + "0";
        }
        else {
            if ( epson1.equals("0") ) {
                prpflag1 = prpflag1 + "2";
            }
            else
            {
                prpflag1 = prpflag1 + "1";
            }
        }
        amirme = _flag.substring(18,19);
        epson1 = _flag.substring(22,23);
        if ( amirme.equals("0") ) {
            prpflag1 = prpflag1 + "0";
        }
        else {
            if ( epson1.equals("0") ) {
                prpflag1 = prpflag1 + "2";
            }
            else
            {
                prpflag1 = prpflag1 + "1";
            }
        }
        prpflag1 = prpflag1 + _flag.substring(19,21);
        prpflag1 = prpflag1 + _flag.charAt(23);
        prpflag1 = prpflag1 + _flag.substring(25,30);
        prpflag1 = prpflag1 + _flag.charAt(32);
        // The finished flag is 33 characters long: 15 kept, 3 single characters, 2 merged digits,
        // 2, 1, 5, 1, "00", 1 and "0".
        prpflag1 = prpflag1 + "00";
        prpflag1 = prpflag1 + _flag.charAt(35);
        prpflag1 = prpflag1 + "0";
        // Field positions mirror the read reply: flag at 0, empty field 1, values at 2 to 7, then
        // 18 empty fields, so _int lands at field 26.
        String com = "&/" + prpflag1 + "//" + _impo + "/" + _qta + "/" + _sco + "/" + _gio + "/" + _ecrid + "/" + _ecrnom + "///////////////////" + _int + "/////////";
        if (!ConnessioneOK) InitComm(true);
        if (ConnessioneOK) {

            // inviare il comando corrispondente
            if (InviaComando(com, true)) {
                sp_stat.setSelection(0);
                sp_pezzi.setSelection(0);
                sp_cass.setSelection(0);
                sp_cass1.setSelection(0);
                txtimpo.setText("");
                txtqta.setText("");
                txtsco.setText("");
                txtgio.setText("");
                txtecrid.setText("");
                txtecrnom.setText("");
                txtint.setText("");
                // Clearing the flag means another read from the RT is required before the next
                // send.
                LettoParametriS = false;
                DaiMessaggio("Invio Parametri S alla RT eseguito con successo!");
            }
        }
    }

    public void onClicksalvadatart(View view) {
        TextView txtdatart = findViewById(R.id.txt_datart);
        TimePicker timetart = findViewById(R.id.txt_time);
        // Ricavare data da inviare alla RT da quella del campo
        String dtp = txtdatart.getText().toString();
        if (dtp.length() == 0) {
            DaiMessaggio("Inserire la data da inviare alla RT!");
            return;
        }
        // Characters 0-1, 3-4 and 8 onward are taken, turning a dd?MM?yyyy field into ddMMyy.
        String data_com = dtp.substring(0, 2);
        data_com = data_com + dtp.substring(3, 5);
        data_com = data_com + dtp.substring(8);
        // ricavare l'orario dal TimePicker
        Calendar myCalendar = Calendar.getInstance();

        myCalendar.set(Calendar.HOUR_OF_DAY, timetart.getHour());
        myCalendar.set(Calendar.MINUTE, timetart.getMinute());
        // Seconds are unset, so the formatted time always ends in "00". Example: 9:05 gives
        // "090500".
        myCalendar.clear(Calendar.SECOND);
        Date dt = myCalendar.getTime();
        SimpleDateFormat timeFormat = new SimpleDateFormat("HHmmss");
        String ora_com = timeFormat.format(dt);
        // preparo il comando  di invio data e ora alla RT
        String com = "T/" + data_com + "/" + ora_com + "/";
        Log.d("Invio dataOra ",com);
        if (!ConnessioneOK) InitComm(true);
        if (ConnessioneOK) {
            // inviare il comando corrispondente
            boolean leg = InviaComando(com, true);
            if (leg) {
                DaiMessaggio("Invio della Data su RT eseguito con successo!");
            }
        }
    }

    public void onClickinviachiusura(View view) {
        dialogZ();
    }

    private void dialogZ() {
        new AlertDialog.Builder(this)
                .setMessage("Si conferma l'invio della chiusura giornaliera?")
                .setPositiveButton("Si", (dialog, which) -> InviaZ())
                .setNegativeButton("No", (dialog, which) -> dialog.dismiss())
                .show();
    }


    private void InviaZ() {
        String msgtxt = "Invio chiusura giornaliera a RT eseguito con successo!";
        // inviare il comando alla RT
        if (!ConnessioneOK) InitComm(true);
        if (ConnessioneOK) {
            // inviare il comando SF20 alla RT
            boolean leg = InviaComando("x/7///", true);
            if (leg) {
                DaiMessaggio(msgtxt);
            }
        }
    }

    public void onClickinviacmd(View view) {
        TextInputEditText editcmd = findViewById(R.id.editcmd);
        String com = editcmd.getText().toString();
        if (com.length() == 0) {
            DaiMessaggio("Inserire il comando SF20 da inviare alla RT!");
            return;
        }
        // Commands must end with '/', so one is added when the user leaves it out.
        if (com.charAt(com.length() - 1) != '/') com = com + "/";
        TextView rispo = findViewById(R.id.txt_rispo);
        rispo.setText("");
        if (!ConnessioneOK) InitComm(true);
        if (ConnessioneOK) {
            // inviare il comando alla RT
            if (InviaComando(com, true)) {
                rispo.setText(RispostaCompleta);
            }
        }
    }

    public void onClickinviascontrino(View view) {
        GestisciInvioScontrino();
    }

    private void GestisciInvioScontrino() {
        int idx = 0;
        TextView esitocom = findViewById(R.id.txt_esitocom);
        esitocom.setText("Invio Scontrino a RT in corso. Attendere...");
        idx = InviaScontrino();
        switch(idx) {
            case 0: esitocom.setText("Invio Scontrino a RT eseguito con successo!");
                    break;
            case 1: esitocom.setText("File SCONTRINO.TXT non presente nella cartella SCONTRINO!");
                    break;
            case 2: esitocom.setText("Attenzione!! Invio Scontrino a RT non riuscito!");
                    break;
        }
    }

    /**
     * Returns 0 when sent, 1 when the file is missing or cannot be read, and 2 when a command is
     * refused.
     */
    private int InviaScontrino() {
        // verifico se c'è il file SCONTRINO.TXT da inviare alla RT
        File fname = new File(FileScontrino, "SCONTRINO.TXT");
        if (!fname.exists()) return 1;
        try {
            // carico il file Scontrino
            FileInputStream archivio = new FileInputStream( new File(FileScontrino, "SCONTRINO.TXT") );
            InputStreamReader archivo = new InputStreamReader(archivio);
            BufferedReader br = new BufferedReader(archivo);
            String line = "";
            // unisco le righe del file separandole con |
            while (true) {
                String txt;
                txt = br.readLine();
                if (txt == null) break;
                if ( line.length() == 0 ) line = txt;
                else line += ("|" + txt);
            }
            // eseguire l'invio dello scontrino alla RT
            if (!ConnessioneOK) InitComm(true);
            if (ConnessioneOK) {
                while (line.length() > 0) {
                    int samp = line.indexOf("|");
                    String com;
                    if (samp > -1) {
                        com = line.substring(0, samp);
                        com = com.trim();
                        line = line.substring(samp + 1);
                        // A blank line trims to an empty string; charAt then throws and the catch
                        // returns 1.
                        if (com.charAt(com.length() - 1) != '/') com = com + "/";
                        if (!InviaComando(com, true)) return 2;
                    } else {
                        if (line.charAt(line.length() - 1) != '/') line = line + "/";
                        if (!InviaComando(line, true)) return 2;
                        line = "";
                    }
                }
            }
            return 0;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return 1;
    }

    public void onClickleggicloudsync(View view) {
        String val,com;
        TextView cloudsync = findViewById(R.id.txt_cloudsync);
        cloudsync.setText("");
        // preparo il comando
        com = ",/24/";
        if (!ConnessioneOK) InitComm(true);
        if (ConnessioneOK) {
            // inviare il comando corrispondente
            if (InviaComando(com, true)) {
                val = RispostaCompleta.substring(9);
                String[] cmp = val.split("/");
                // Only "1" in field 0 counts as active; any other value is shown as inactive.
                if ( cmp[0].trim().equals("1") ) val = "STATO DEL CLOUD SYNC SU RT: ATTIVO (VALORE 1)";
                else val = "STATO DEL CLOUD SYNC SU RT: DISATTIVO (VALORE 0)";
                cloudsync.setText(val);
                LettoCloudSync = true;
            }
        }
    }

}
