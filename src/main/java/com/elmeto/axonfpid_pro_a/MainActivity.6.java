package com.elmeto.axonfpid_pro_a;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputEditText;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Checked before every command. When it is false, InitComm(true) is called once and the flag
     * is checked again. If it is still false, no command is sent.
     */
    private boolean ConnessioneOK;

    /**
     * Each flag is set true only after a successful read. The Denominazione and ATECO send
     * handlers refuse to write until their flag is set.
     */
    private Boolean LettoDenominazione;
    private Boolean LettoCodiciAteco;
    private Boolean LettoPieScontrino;

    /**
     * Width in characters for full-width footer types. Other types get half of it, so both
     * MaxColonne and MaxColonne / 2 must be at least 1 for the width specifiers built from them.
     */
    private int MaxColonne;

    /**
     * Full reply to the last command. The readers skip its first 9 characters before splitting on
     * '/'.
     */
    private String RispostaCompleta;

    /**
     * Builds the six-row footer command and sends it. The command is "#/" followed by
     * "type/text/align/" for each row, 18 fields in all. A row with empty text is sent as "0//0/"
     * and its spinners are ignored. If a row has text but a spinner is left at position 0, the
     * whole send stops with a message: nothing is sent and the form keeps its values.
     */
    private void InviaPieDiScontrino() {
        String y="#/", x, StrApp;
        int i;

        // Riga 1 di 6

        x = ((TextInputEditText)findViewById(R.id.inte11)).getText().toString().trim();
        int tipo11 = ((Spinner)findViewById(R.id.spinnerb11)).getSelectedItemPosition();
        int Allineamento11 = ((Spinner)findViewById(R.id.spinnera11)).getSelectedItemPosition();
        if (x.length() > 0) {
            if (tipo11 == 0) {
                DaiMessaggio("Attenzione! Indicare il tipo di carattere per la riga 1 di Pie di scontrino!");
                return;
            }
            if (Allineamento11 == 0) {
                DaiMessaggio("Attenzione! Indicare l'allineamento per la riga 1 di Pie di scontrino!");
                return;
            }
            // Both spinners have a placeholder at position 0, so real choices start at 1. They are
            // shifted to zero-based here, and the shifted type is the value written into the
            // command.
            tipo11 = tipo11 - 1;
            Allineamento11 = Allineamento11 - 1;
            // Types 0, 1 and 4 use the full MaxColonne width. Every other type gets half of it,
            // rounded down: 48 gives 24 and 33 gives 16.
            if ((tipo11 == 0) || (tipo11 == 1) || (tipo11 == 4))
                i = MaxColonne;
            else
                i = MaxColonne / 2;
            // Text longer than the row width is cut, not wrapped.
            if (x.length() > i )
                x = x.substring(0, i);
            // '/' separates fields in the command, so it is swapped for '~' to keep each row at
            // exactly three fields.
            x = x.replace("/","~");
            // The alignment index maps to a code in the command: 0 left gives "1", 1 right gives
            // "2", and centre gives "0". Every branch pads the text to exactly i characters.
            if (Allineamento11 == 0) {
                StrApp = "%-" + i + "s";
                x = String.format(StrApp, x);
                StrApp = "1";
            } else if (Allineamento11 == 1) {
                StrApp = "%" + i + "s";
                x = String.format(StrApp, x);
                StrApp = "2";
            } else {
                // Truncation can leave a space at the end, so the text is trimmed again before
                // centring to use its visible length.
                x = x.trim();
                // Centring right-justifies the text to half the free space plus its length, then
                // left-justifies the result to i. With i = 32 and "CIAO" the first width is 18,
                // giving 14 spaces before and 14 after. An odd gap puts the extra space on the
                // right: 5 characters in 32 give 13 before and 14 after.
                StrApp = "%" + ((i - x.length())/2 + x.length()) + "s";
                x = String.format(StrApp, x);
                StrApp = "%-" + i + "s";
                x = String.format(StrApp, x);
                StrApp = "0";
            }
            y = y + tipo11 + "/" + x + "/" + StrApp + '/';
        }
        else
            y = y + "0//0/";

        // Riga 2 di 6

        x = ((TextInputEditText)findViewById(R.id.inte12)).getText().toString().trim();
        // Footer rows 2 to 6 repeat the first row's steps with their own widgets, so any change
        // must be made in all six blocks.
        int tipo12 = ((Spinner)findViewById(R.id.spinnerb12)).getSelectedItemPosition();
        int Allineamento12 = ((Spinner)findViewById(R.id.spinnera12)).getSelectedItemPosition();
        if (x.length() > 0) {
            if (tipo12 == 0) {
                DaiMessaggio("Attenzione! Indicare il tipo di carattere per la riga 2 di Pie di scontrino!");
                return;
            }
            if (Allineamento12 == 0) {
                DaiMessaggio("Attenzione! Indicare l'allineamento per la riga 2 di Pie di scontrino!");
                return;
            }
            tipo12 = tipo12 - 1;
            Allineamento12 = Allineamento12 - 1;
            if ((tipo12 == 0) || (tipo12 == 1) || (tipo12 == 4))
                i = MaxColonne;
            else
                i = MaxColonne / 2;
            if (x.length() > i)
                x = x.substring(0, i);
            x = x.replace("/", "~");
            if (Allineamento12 == 0) {
                StrApp = "%-" + i + "s";
                x = String.format(StrApp, x);
                StrApp = "1";
            } else if (Allineamento12 == 1) {
                StrApp = "%" + i + "s";
                x = String.format(StrApp, x);
                StrApp = "2";
            } else {
                x = x.trim();
                StrApp = "%" + ((i - x.length()) / 2 + x.length()) + "s";
                x = String.format(StrApp, x);
                StrApp = "%-" + i + "s";
                x = String.format(StrApp, x);
                StrApp = "0";
            }
            y = y + tipo12 + "/" + x + "/" + StrApp + '/';
        } else
            y = y + "0//0/";

        // Riga 3 di 6

        x = ((TextInputEditText)findViewById(R.id.inte13)).getText().toString().trim();
        int tipo13 = ((Spinner)findViewById(R.id.spinnerb13)).getSelectedItemPosition();
        int Allineamento13 = ((Spinner)findViewById(R.id.spinnera13)).getSelectedItemPosition();
        if (x.length() > 0) {
            if (tipo13 == 0) {
                DaiMessaggio("Attenzione! Indicare il tipo di carattere per la riga 3 di Pie di scontrino!");
                return;
            }
            if (Allineamento13 == 0) {
                DaiMessaggio("Attenzione! Indicare l'allineamento per la riga 3 di Pie di scontrino!");
                return;
            }
            tipo13 = tipo13 - 1;
            Allineamento13 = Allineamento13 - 1;
            if ((tipo13 == 0) || (tipo13 == 1) || (tipo13 == 4))
                i = MaxColonne;
            else
                i = MaxColonne / 2;
            if (x.length() > i)
                x = x.substring(0, i);
            x = x.replace("/", "~");
            if (Allineamento13 == 0) {
                StrApp = "%-" + i + "s";
                x = String.format(StrApp, x);
                StrApp = "1";
            } else if (Allineamento13 == 1) {
                StrApp = "%" + i + "s";
                x = String.format(StrApp, x);
                StrApp = "2";
            } else {
                x = x.trim();
                StrApp = "%" + ((i - x.length()) / 2 + x.length()) + "s";
                x = String.format(StrApp, x);
                StrApp = "%-" + i + "s";
                x = String.format(StrApp, x);
                StrApp = "0";
            }
            y = y + tipo13 + "/" + x + "/" + StrApp + '/';
        }
        else
            y = y + "0//0/";

        // Riga 4 di 6

        x = ((TextInputEditText)findViewById(R.id.inte14)).getText().toString().trim();
        int tipo14 = ((Spinner)findViewById(R.id.spinnerb14)).getSelectedItemPosition();
        int Allineamento14 = ((Spinner)findViewById(R.id.spinnera14)).getSelectedItemPosition();
        if (x.length() > 0) {
            if (tipo14 == 0) {
                DaiMessaggio("Attenzione! Indicare il tipo di carattere per la riga 4 di Pie di scontrino!");
                return;
            }
            if (Allineamento14 == 0) {
                DaiMessaggio("Attenzione! Indicare l'allineamento per la riga 4 di Pie di scontrino!");
                return;
            }
            tipo14 = tipo14 - 1;
            Allineamento14 = Allineamento14 - 1;
            if ((tipo14 == 0) || (tipo14 == 1) || (tipo14 == 4))
                i = MaxColonne;
            else
                i = MaxColonne / 2;
            if (x.length() > i)
                x = x.substring(0, i);
            x = x.replace("/", "~");
            if (Allineamento14 == 0) {
                StrApp = "%-" + i + "s";
                x = String.format(StrApp, x);
                StrApp = "1";
            } else if (Allineamento14 == 1) {
                StrApp = "%" + i + "s";
                x = String.format(StrApp, x);
                StrApp = "2";
            } else {
                x = x.trim();
                StrApp = "%" + ((i - x.length()) / 2 + x.length()) + "s";
                x = String.format(StrApp, x);
                StrApp = "%-" + i + "s";
                x = String.format(StrApp, x);
                StrApp = "0";
            }
            y = y + tipo14 + "/" + x + "/" + StrApp + '/';
        } else
            y = y + "0//0/";

        // Riga 5 di 6

        x = ((TextInputEditText)findViewById(R.id.inte15)).getText().toString().trim();
        int tipo15 = ((Spinner)findViewById(R.id.spinnerb15)).getSelectedItemPosition();
        int Allineamento15 = ((Spinner)findViewById(R.id.spinnera15)).getSelectedItemPosition();
        if (x.length() > 0) {
            if (tipo15 == 0) {
                DaiMessaggio("Attenzione! Indicare il tipo di carattere per la riga 5 di Pie di scontrino!");
                return;
            }
            if (Allineamento15 == 0) {
                DaiMessaggio("Attenzione! Indicare l'allineamento per la riga 5 di Pie di scontrino!");
                return;
            }
            tipo15 = tipo15 - 1;
            Allineamento15 = Allineamento15 - 1;
            if ((tipo15 == 0) || (tipo15 == 1) || (tipo15 == 4))
                i = MaxColonne;
            else
                i = MaxColonne / 2;
            if (x.length() > i)
                x = x.substring(0, i);
            x = x.replace("/", "~");
            if (Allineamento15 == 0) {
                StrApp = "%-" + i + "s";
                x = String.format(StrApp, x);
                StrApp = "1";
            } else if (Allineamento15 == 1) {
                StrApp = "%" + i + "s";
                x = String.format(StrApp, x);
                StrApp = "2";
            } else {
                x = x.trim();
                StrApp = "%" + ((i - x.length()) / 2 + x.length()) + "s";
                x = String.format(StrApp, x);
                StrApp = "%-" + i + "s";
                x = String.format(StrApp, x);
                StrApp = "0";
            }
            y = y + tipo15 + "/" + x + "/" + StrApp + '/';
        } else
            y = y + "0//0/";

        // Riga 6 di 6

        x = ((TextInputEditText)findViewById(R.id.inte16)).getText().toString().trim();
        int tipo16 = ((Spinner)findViewById(R.id.spinnerb16)).getSelectedItemPosition();
        int Allineamento16 = ((Spinner)findViewById(R.id.spinnera16)).getSelectedItemPosition();
        if (x.length() > 0) {
            if (tipo16 == 0) {
                DaiMessaggio("Attenzione! Indicare il tipo di carattere per la riga 6 di Pie di scontrino!");
                return;
            }
            if (Allineamento16 == 0) {
                DaiMessaggio("Attenzione! Indicare l'allineamento per la riga 6 di Pie di scontrino!");
                return;
            }
            tipo16 = tipo16 - 1;
            Allineamento16 = Allineamento16 - 1;
            if ((tipo16 == 0) || (tipo16 == 1) || (tipo16 == 4))
                i = MaxColonne;
            else
                i = MaxColonne / 2;
            if (x.length() > i)
                x = x.substring(0, i);
            x = x.replace("/", "~");
            if (Allineamento16 == 0) {
                StrApp = "%-" + i + "s";
                x = String.format(StrApp, x);
                StrApp = "1";
            } else if (Allineamento16 == 1) {
                StrApp = "%" + i + "s";
                x = String.format(StrApp, x);
                StrApp = "2";
            } else {
                x = x.trim();
                StrApp = "%" + ((i - x.length()) / 2 + x.length()) + "s";
                x = String.format(StrApp, x);
                StrApp = "%-" + i + "s";
                x = String.format(StrApp, x);
                StrApp = "0";
            }
            y = y + tipo16 + "/" + x + "/" + StrApp + '/';
        } else
            y = y + "0//0/";


        // INVIO

        if (!ConnessioneOK)
            InitComm(true);
        // Reached only when all six rows passed validation. After a successful send every text
        // field is emptied and all twelve spinners go back to position 0. If the send fails, the
        // input stays for another try.
        if (ConnessioneOK)
            if (InviaComando(y, true)) {
                ((TextInputEditText) findViewById(R.id.inte11)).setText("");
                ((TextInputEditText) findViewById(R.id.inte12)).setText("");
                ((TextInputEditText) findViewById(R.id.inte13)).setText("");
                ((TextInputEditText) findViewById(R.id.inte14)).setText("");
                ((TextInputEditText) findViewById(R.id.inte15)).setText("");
                ((TextInputEditText) findViewById(R.id.inte16)).setText("");
                ((Spinner) findViewById(R.id.spinnera11)).setSelection(0);
                ((Spinner) findViewById(R.id.spinnerb11)).setSelection(0);
                ((Spinner) findViewById(R.id.spinnera12)).setSelection(0);
                ((Spinner) findViewById(R.id.spinnerb12)).setSelection(0);
                ((Spinner) findViewById(R.id.spinnera13)).setSelection(0);
                ((Spinner) findViewById(R.id.spinnerb13)).setSelection(0);
                ((Spinner) findViewById(R.id.spinnera14)).setSelection(0);
                ((Spinner) findViewById(R.id.spinnerb14)).setSelection(0);
                ((Spinner) findViewById(R.id.spinnera15)).setSelection(0);
                ((Spinner) findViewById(R.id.spinnerb15)).setSelection(0);
                ((Spinner) findViewById(R.id.spinnera16)).setSelection(0);
                ((Spinner) findViewById(R.id.spinnerb16)).setSelection(0);
                LettoPieScontrino = false;
                DaiMessaggio("Invio Pie di scontrino eseguito con successo!");
            }
    }

    public void onClickleggiden(View v) {
        LeggiIntestazione(2);
        LeggiDenominazione();
    }

    /**
     * Sends read command 20 and shows the first reply field as eight checkboxes. The boxes are
     * cleared first, so a failed connect or send leaves them all unchecked instead of showing an
     * older read, and LettoDenominazione keeps its previous value.
     */
    private void LeggiDenominazione() {
        String[] ss;
        String x;

        ((CheckBox) findViewById(R.id.check1)).setChecked(false);
        ((CheckBox) findViewById(R.id.check2)).setChecked(false);
        ((CheckBox) findViewById(R.id.check3)).setChecked(false);
        ((CheckBox) findViewById(R.id.check4)).setChecked(false);
        ((CheckBox) findViewById(R.id.check5)).setChecked(false);
        ((CheckBox) findViewById(R.id.check6)).setChecked(false);
        ((CheckBox) findViewById(R.id.check7)).setChecked(false);
        ((CheckBox) findViewById(R.id.check8)).setChecked(false);

        if (!ConnessioneOK)
            InitComm(true);
        if (ConnessioneOK)
            if(InviaComando(",/" + "20/", true)) {
                // Skips the 9-character reply prefix. The first field must have at least 8
                // characters. Character n (from 0) drives checkbox n+1, and only '1' checks it, so
                // "10100000" checks boxes 1 and 3.
                x = RispostaCompleta.substring(9);
                ss = x.split("/");
                x = ss[0];
                if (x.charAt(0) == '1')
                    ((CheckBox) findViewById(R.id.check1)).setChecked(true);
                if (x.charAt(1) == '1')
                    ((CheckBox) findViewById(R.id.check2)).setChecked(true);
                if (x.charAt(2) == '1')
                    ((CheckBox) findViewById(R.id.check3)).setChecked(true);
                if (x.charAt(3) == '1')
                    ((CheckBox) findViewById(R.id.check4)).setChecked(true);
                if (x.charAt(4) == '1')
                    ((CheckBox) findViewById(R.id.check5)).setChecked(true);
                if (x.charAt(5) == '1')
                    ((CheckBox) findViewById(R.id.check6)).setChecked(true);
                if (x.charAt(6) == '1')
                    ((CheckBox) findViewById(R.id.check7)).setChecked(true);
                if (x.charAt(7) == '1')
                    ((CheckBox) findViewById(R.id.check8)).setChecked(true);
                // Set only after the boxes show a real reply. onClickinviaden depends on it.
                LettoDenominazione = true;
            }
    }

    /**
     * Writing is refused until a read has succeeded, so the flags sent start from the values the
     * RT returned.
     */
    public void onClickinviaden(View v) {
        if (LettoDenominazione)
            InviaDenominazione();
        else
            DaiMessaggio("Leggere prima dalla RT la Denominazione!");
    }

    /**
     * Builds a 12-character flag string: one '0' or '1' per checkbox in order, then four fixed
     * '0's. With boxes 1 and 3 checked it is "101000000000". It is sent with code 20, the same
     * code the read uses.
     */
    private void InviaDenominazione() {
        String x, y;

        x = "";
        if (((CheckBox)findViewById(R.id.check1)).isChecked())
            x = x + "1";
        else
            x = x + "0";
        if (((CheckBox)findViewById(R.id.check2)).isChecked())
            x = x + "1";
        else
            x = x + "0";
        if (((CheckBox)findViewById(R.id.check3)).isChecked())
            x = x + "1";
        else
            x = x + "0";
        if (((CheckBox)findViewById(R.id.check4)).isChecked())
            x = x + "1";
        else
            x = x + "0";
        if (((CheckBox)findViewById(R.id.check5)).isChecked())
            x = x + "1";
        else
            x = x + "0";
        if (((CheckBox)findViewById(R.id.check6)).isChecked())
            x = x + "1";
        else
            x = x + "0";
        if (((CheckBox)findViewById(R.id.check7)).isChecked())
            x = x + "1";
        else
            x = x + "0";
        if (((CheckBox)findViewById(R.id.check8)).isChecked())
            x = x + "1";
        else
            x = x + "0";
        // The last four positions have no checkbox and are always written as '0'.
        x = x + "0000";

        // The Java literal starts with a single backslash. The three empty fields before the flags
        // and the 15 slashes after them must stay as they are so the flags keep their field
        // position.
        y = "\\/20////" + x + "///////////////";

        if (!ConnessioneOK)
            InitComm(true);
        if (ConnessioneOK)
            if (InviaComando(y, true))
                DaiMessaggio("Invio Denominazione eseguito con successo!");
    }

    public void onClickleggiate(View v) {
        LeggiCodiciAteco();
    }

    /**
     * Sends read command 18 and fills twelve code/description pairs. All 24 views are cleared
     * first, so a failed read leaves them empty.
     */
    private void LeggiCodiciAteco(){
        String[] ss;
        String x;

        ((TextView)findViewById(R.id.codate1)).setText("");
        ((TextView)findViewById(R.id.descate1)).setText("");
        ((TextView)findViewById(R.id.codate2)).setText("");
        ((TextView)findViewById(R.id.descate2)).setText("");
        ((TextView)findViewById(R.id.codate3)).setText("");
        ((TextView)findViewById(R.id.descate3)).setText("");
        ((TextView)findViewById(R.id.codate4)).setText("");
        ((TextView)findViewById(R.id.descate4)).setText("");
        ((TextView)findViewById(R.id.codate5)).setText("");
        ((TextView)findViewById(R.id.descate5)).setText("");
        ((TextView)findViewById(R.id.codate6)).setText("");
        ((TextView)findViewById(R.id.descate6)).setText("");
        ((TextView)findViewById(R.id.codate7)).setText("");
        ((TextView)findViewById(R.id.descate7)).setText("");
        ((TextView)findViewById(R.id.codate8)).setText("");
        ((TextView)findViewById(R.id.descate8)).setText("");
        ((TextView)findViewById(R.id.codate9)).setText("");
        ((TextView)findViewById(R.id.descate9)).setText("");
        ((TextView)findViewById(R.id.codate10)).setText("");
        ((TextView)findViewById(R.id.descate10)).setText("");
        ((TextView)findViewById(R.id.codate11)).setText("");
        ((TextView)findViewById(R.id.descate11)).setText("");
        ((TextView)findViewById(R.id.codate12)).setText("");
        ((TextView)findViewById(R.id.descate12)).setText("");

        if (!ConnessioneOK)
            InitComm(true);
        if (ConnessioneOK)
            if(InviaComando(",/" + "18/", true)) {
                x = RispostaCompleta.substring(9);
                // Fields alternate code and description: ss[2k] is the code and ss[2k+1] the
                // description of pair k+1. String.split drops trailing empty fields, so the reply
                // must yield at least 24 entries for the indexing below.
                ss = x.split("/");

                // A blank code is shown as "000000" and a blank description as "ATECO-n", so every
                // view shows something after a successful read.
                if (ss[0].trim().length() == 0)
                    ss[0] = "000000";
                if (ss[2].trim().length() == 0)
                    ss[2] = "000000";
                if (ss[4].trim().length() == 0)
                    ss[4] = "000000";
                if (ss[6].trim().length() == 0)
                    ss[6] = "000000";
                if (ss[8].trim().length() == 0)
                    ss[8] = "000000";
                if (ss[10].trim().length() == 0)
                    ss[10] = "000000";
                if (ss[12].trim().length() == 0)
                    ss[12] = "000000";
                if (ss[14].trim().length() == 0)
                    ss[14] = "000000";
                if (ss[16].trim().length() == 0)
                    ss[16] = "000000";
                if (ss[18].trim().length() == 0)
                    ss[18] = "000000";
                if (ss[20].trim().length() == 0)
                    ss[20] = "000000";
                if (ss[22].trim().length() == 0)
                    ss[22] = "000000";
                if (ss[1].trim().length() == 0)
                    ss[1] = "ATECO-1";
                if (ss[3].trim().length() == 0)
                    ss[3] = "ATECO-2";
                if (ss[5].trim().length() == 0)
                    ss[5] = "ATECO-3";
                if (ss[7].trim().length() == 0)
                    ss[7] = "ATECO-4";
                if (ss[9].trim().length() == 0)
                    ss[9] = "ATECO-5";
                if (ss[11].trim().length() == 0)
                    ss[11] = "ATECO-6";
                if (ss[13].trim().length() == 0)
                    ss[13] = "ATECO-7";
                if (ss[15].trim().length() == 0)
                    ss[15] = "ATECO-8";
                if (ss[17].trim().length() == 0)
                    ss[17] = "ATECO-9";
                if (ss[19].trim().length() == 0)
                    ss[19] = "ATECO-10";
                if (ss[21].trim().length() == 0)
                    ss[21] = "ATECO-11";
                if (ss[23].trim().length() == 0)
                    ss[23] = "ATECO-12";

                ((TextView)findViewById(R.id.codate1)).setText(ss[0].trim());
                ((TextView)findViewById(R.id.descate1)).setText(ss[1].trim());
                ((TextView)findViewById(R.id.codate2)).setText(ss[2].trim());
                ((TextView)findViewById(R.id.descate2)).setText(ss[3].trim());
                ((TextView)findViewById(R.id.codate3)).setText(ss[4].trim());
                ((TextView)findViewById(R.id.descate3)).setText(ss[5].trim());
                ((TextView)findViewById(R.id.codate4)).setText(ss[6].trim());
                ((TextView)findViewById(R.id.descate4)).setText(ss[7].trim());
                ((TextView)findViewById(R.id.codate5)).setText(ss[8].trim());
                ((TextView)findViewById(R.id.descate5)).setText(ss[9].trim());
                ((TextView)findViewById(R.id.codate6)).setText(ss[10].trim());
                ((TextView)findViewById(R.id.descate6)).setText(ss[11].trim());
                ((TextView)findViewById(R.id.codate7)).setText(ss[12].trim());
                ((TextView)findViewById(R.id.descate7)).setText(ss[13].trim());
                ((TextView)findViewById(R.id.codate8)).setText(ss[14].trim());
                ((TextView)findViewById(R.id.descate8)).setText(ss[15].trim());
                ((TextView)findViewById(R.id.codate9)).setText(ss[16].trim());
                ((TextView)findViewById(R.id.descate9)).setText(ss[17].trim());
                ((TextView)findViewById(R.id.codate10)).setText(ss[18].trim());
                ((TextView)findViewById(R.id.descate10)).setText(ss[19].trim());
                ((TextView)findViewById(R.id.codate11)).setText(ss[20].trim());
                ((TextView)findViewById(R.id.descate11)).setText(ss[21].trim());
                ((TextView)findViewById(R.id.codate12)).setText(ss[22].trim());
                ((TextView)findViewById(R.id.descate12)).setText(ss[23].trim());

                // Set only after all 24 views are filled. onClickinviaate depends on it.
                LettoCodiciAteco = true;
            }
    }

    /**
     * As with the Denominazione, writing waits for a successful read.
     */
    public void onClickinviaate(View v) {
        if (LettoCodiciAteco)
            InviaCodiciAteco();
        else
            DaiMessaggio("Leggere prima dalla RT i Codici Ateco!");
    }

}
